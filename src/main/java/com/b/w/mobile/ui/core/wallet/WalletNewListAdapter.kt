/*
 * Shows withdraw options as selectable tiles, with one tile highlighted by the shared
 * selectedPosition index. bindItem compares each item's list index with that index to pick the
 * highlight, then picks the badge, title and amount from the item's flags. A tile click stores the
 * new index and forwards the item to the listener. Tiles repaint only when they are bound again.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.response.WithdrawItem
import api.response.WithdrawListener
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWalletNewWithdrawBinding

class WalletNewListAdapter(
    context: Context,
    private val onWalletV2ListClickListener: WithdrawListener?
) : BaseRecyclerViewAdapter<WithdrawItem, ItemWalletNewWithdrawBinding>(context) {

    /**
     * Index into getItems() of the highlighted tile, starting at the first item.
     */
    var selectedPosition = 0

    // The names the hosts read the selection by.
    var selectedIndex: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    /**
     * This property and selectedType, like selectedIndex, only forward to selectedPosition, so
     * setting any of them moves the same highlight.
     */
    var position: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    var selectedType: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWalletNewWithdrawBinding {
        return ItemWalletNewWithdrawBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    override fun bindItem(viewBinding: ItemWalletNewWithdrawBinding, data: WithdrawItem) {
        // indexOf finds the first equal item, so duplicate items all take the first one's index
        // and share its highlight state.
        val curPos = getItems().indexOf(data)
        if (selectedPosition == curPos) {
            viewBinding.container.setBackgroundResource(R.drawable.C895mmmm1mC)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.icon.visible()
        } else {
            viewBinding.container.setBackgroundResource(R.drawable.C5233Cnnnnn)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.icon.gone()
        }

        // Cases are tried in order: huge wins over mirage, and mirage wins over novice or locked.
        // The first two show the item's cashAmount, and the others show a fixed 100.
        val value = when {
            data.huge -> {
                viewBinding.badge.gone()
                viewBinding.titleText.text = StringDecoder.decode("", "")
                data.cashAmount
            }
            data.mirage -> {
                viewBinding.badge.visible()
                viewBinding.badge.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                data.cashAmount
            }
            data.novice || data.locked -> {
                viewBinding.badge.visible()
                viewBinding.badge.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                100
            }
            else -> {
                viewBinding.badge.visible()
                viewBinding.badge.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                100
            }
        }
        // Amounts are in hundredths: 500 shows "5", 150 shows "1.5", and the fixed 100 shows "1".
        if (value % 100 == 0) {
            viewBinding.valueText.text = (value / 100).toString()
        } else {
            viewBinding.valueText.text = (value / 100.0f).toString()
        }
        viewBinding.container.setOnClickListener {
            onWalletV2Click(data, it)
        }
    }

    private fun onWalletV2Click(data: WithdrawItem, view: View) {
        // A missing item stores -1, which matches no row.
        selectedPosition = getItems().indexOf(data)
        onWalletV2ListClickListener?.onWithdrawItem(data)
    }
}
