/*
 * Binds each withdraw option in a RecyclerView list, drawing the selected row with the selected
 * drawables and colors and every other row with the normal ones. One selectedPosition field holds
 * the selection, and selectedIndex, position and selectedType all read and write that same field.
 * bindItem finds the item's index in getItems(), picks the tag text from the item's flags and
 * formats the amount. A tap on a row stores that row's index and then passes the item to the
 * optional listener.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WithdrawItem as WalletItem
import api.response.WithdrawListener
import app.strings.StringDecoder
import app.util3.visible

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWalletCWithdrawBinding

import java.text.DecimalFormat

class WalletCListAdapter(
    context: Context,
    private val listener: WithdrawListener?
) : BaseRecyclerViewAdapter<WalletItem, ItemWalletCWithdrawBinding>(context) {

    /**
     * Index into getItems() of the highlighted row; starting at 0 means the first row is
     * highlighted until a tap changes it.
     */
    var selectedPosition = 0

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

    override fun createBinding(parent: ViewGroup, viewType: Int) =
        ItemWalletCWithdrawBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

    override fun bindItem(viewBinding: ItemWalletCWithdrawBinding, data: WalletItem) {
        val amount = data.cashAmount
        // Found by equality, so when two items are equal both resolve to the first one's index and
        // share its highlight.
        val position = getItems().indexOf(data)
        if (selectedPosition == position){
            viewBinding.itemLayout.setBackgroundResource(R.drawable.bg_withdraw_item_selected)
            viewBinding.titleText.setTextColor(context.resources.getColor(R.color.withdraw_tag_text_selected))
            viewBinding.titleText.background = context.resources.getDrawable(R.drawable.bg_withdraw_tag_selected)
        } else {
            viewBinding.itemLayout.setBackgroundResource(R.drawable.bg_withdraw_item_normal)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.titleText.background = context.resources.getDrawable(R.drawable.bg_withdraw_tag_normal)
        }
        // Flags are checked in this order, so an item that is both novice and huge gets the novice
        // tag; every branch makes the tag visible.
        if (data.isNovice) {
            viewBinding.titleText.visible()
            viewBinding.titleText.text = StringDecoder.decode("", "")
        } else if (data.isHuge) {
            viewBinding.titleText.visible()
            viewBinding.titleText.text = StringDecoder.decode("", "")
        } else if (data.isMirage || data.showAmount) {
            viewBinding.titleText.visible()
            // Uses the same 30 threshold as the amount formatting below, so the tag text and the
            // number format switch together.
            if (amount > 30) {
                viewBinding.titleText.text = StringDecoder.decode("", "")
            } else {
                viewBinding.titleText.text = StringDecoder.decode("", "")
            }
        } else {
            viewBinding.titleText.visible()
            viewBinding.titleText.text = StringDecoder.decode("", "")
        }
        // The amount is kept in hundredths
        if (amount > 30) {
            // Above 30 hundredths the value goes through the pattern formatter, for example 1550
            // becomes 15.5f before it is formatted.
            val decimalFormat = DecimalFormat(StringDecoder.decode("", ""))
            val formatted = decimalFormat.format(amount / 100f)
            viewBinding.amountText.text = formatted
        } else {
            // Small amounts show the plain float string, so 25 shows as 0.25.
            viewBinding.amountText.text = (amount / 100f).toString()
        }
        viewBinding.itemLayout.setOnClickListener {
            // Stores the index before notifying the listener, so a listener that reads
            // selectedIndex sees the tapped row.
            selectedPosition = getItems().indexOf(data)
            listener?.onWithdrawItem(data)
        }
    }
}
