/*
 * Binds withdraw items into selectable rows, with one selected index kept in selectedPosition and
 * exposed under several alias properties. Each bind picks the row background from that index,
 * chooses the amount to show and its status label from the item's flags, and sets a click handler
 * that stores the new index and passes the item to the optional listener.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import api.response.WithdrawItem as WalletItem
import api.response.WithdrawListener
import api.response.WalletManager
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemDWalletNewWithdrawBinding

class DWalletListAdapter(context: Context, val clickListener: WithdrawListener?) :
    BaseRecyclerViewAdapter<WalletItem, ItemDWalletNewWithdrawBinding>(context) {

    /**
     * Starts on the first row when polling is enabled, otherwise -1 so no row is highlighted.
     */
    var selectedPosition: Int = if (WalletManager.isPollingEnabled()) 0 else -1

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

    override fun bindItem(viewBinding: ItemDWalletNewWithdrawBinding, data: WalletItem) {
        // The row's index comes from indexOf, which matches by equality, not by the view holder's
        // position.
        if (selectedPosition == getItems().indexOf(data)) {
            viewBinding.root.setBackgroundResource(R.drawable.bg_wallet_item_selected)
        } else {
            viewBinding.root.setBackgroundResource(R.drawable.bg_wallet_item_normal)
        }

        // Items marked huge or mirage show their own amount; every other item shows 100, and
        // novice or locked ones also show the status label.
        val amount = when {
            data.huge -> {
                viewBinding.statusText.gone()
                data.amount
            }

            data.mirage -> {
                viewBinding.statusText.gone()
                data.amount
            }

            data.novice || data.locked -> {
                viewBinding.statusText.visible()
                viewBinding.statusText.text = StringDecoder.decode("", "")
                100
            }

            else -> {
                viewBinding.statusText.gone()
                100
            }
        }

        // Amounts are in hundredths; whole values are shown without decimals
        when {
            // For example, 300 shows as "3" and 250 as "2.5".
            amount % 100 == 0 -> {
                viewBinding.amountText.text = (amount / 100).toString()
            }

            else -> {
                viewBinding.amountText.text = ((amount / 100f).toString())
            }
        }

        viewBinding.root.setOnClickListener {
            // Only the stored index changes here; the highlight moves when rows are bound again.
            selectedPosition = getItems().indexOf(data)
            clickListener?.onWithdrawItem(data)
        }
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemDWalletNewWithdrawBinding {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return ItemDWalletNewWithdrawBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }
}
