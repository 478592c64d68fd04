/*
 * Renders withdraw options as rows, highlights the row whose index equals selectedPosition, and
 * reports taps to a listener. bindItem picks each row's colours from that comparison, chooses the
 * tag and the amount from the item's kind, and sets a click handler that writes the tapped index
 * back into selectedPosition. selectedIndex, position, selectedType and the getter/setter pair all
 * read and write that one integer.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WithdrawItem
import api.response.WithdrawListener
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWalletV2WithdrawBinding

class WalletV2ListAdapter constructor(context: Context, onWalletV2ListClickListener: WithdrawListener?) :
    BaseRecyclerViewAdapter<WithdrawItem, ItemWalletV2WithdrawBinding>(context) {
    /**
     * Nullable; when it is null, a tap still updates selectedPosition but nothing else is
     * notified.
     */
    val clickListener: WithdrawListener?
    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    @JvmField
    var selectedPosition = 0

    /** The rows; setting replaces them. */
    var list: List<WithdrawItem>
        get() = getItems()
        set(value) { updateItems(value, true) }

    // The names the hosts read the selection by.
    var selectedIndex: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    var position: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    var selectedType: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    override fun bindItem(viewBinding: ItemWalletV2WithdrawBinding, data: WithdrawItem) {
        // indexOf matches by equals, so every item equal to another resolves to the first match's
        // index; an item that is not found gives -1 and is drawn unselected unless the selection
        // is also -1.
        if (getSelectedPosition() == getItems().indexOf(data)) {
            viewBinding.itemLayout.setBackgroundResource(R.drawable.bg_wallet_v2_item_selected)
            viewBinding.tvAmount.setTextColor(context.resources.getColor(R.color.wallet_v2_item_text_selected))
            viewBinding.tvUnit.setTextColor(context.resources.getColor(R.color.wallet_v2_item_text_selected))
        } else {
            viewBinding.itemLayout.setBackgroundResource(R.drawable.bg_wallet_v2_item_normal)
            viewBinding.tvAmount.setTextColor(context.resources.getColor(R.color.wallet_v2_item_text_normal))
            viewBinding.tvUnit.setTextColor(context.resources.getColor(R.color.wallet_v2_item_text_normal))
        }
        val coins: Int
        if (data.isWithdrawal) {
            viewBinding.tvTag.gone()
            coins = data.amount
        } else {
            if (data.isWithdrawalV2) {
                viewBinding.tvTag.visible()
                viewBinding.tvTag.text = StringDecoder.decode("", "")
                coins = data.amount
            } else {
                if (data.isStandard || data.isPromo) {
                    viewBinding.tvTag.visible()
                    viewBinding.tvTag.text = StringDecoder.decode("", "")
                } else {
                    viewBinding.tvTag.visible()
                    viewBinding.tvTag.text = StringDecoder.decode("", "")
                }
                // Items of any other kind always show a fixed 100, which the rule below renders as
                // "1".
                coins = 100
            }
        }
        // Amounts are in hundredths; whole values are shown without a fraction
        if (coins % 100 == 0) {
            viewBinding.tvAmount.text = (coins / 100).toString()
        } else {
            // For example, 250 gives 2.5 here, while 300 takes the branch above and shows 3.
            viewBinding.tvAmount.text = (coins / 100.0f).toString()
        }
        viewBinding.itemLayout.setOnClickListener {
            selectedPosition = getItems().indexOf(data)
            clickListener?.onWithdrawItem(data)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWalletV2WithdrawBinding {
        return ItemWalletV2WithdrawBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    init {
        clickListener = onWalletV2ListClickListener
    }
}
