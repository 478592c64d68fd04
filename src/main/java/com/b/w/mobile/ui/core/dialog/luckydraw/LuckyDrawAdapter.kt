/*
 * Shows a list of CashState cells, each with an amount, a frame shown only when the cell is
 * enabled, and a selected or unselected indicator. One selected position is held in selectedIndex.
 * Moving it repaints only the old and new rows, with a payload, and the payload bind swaps just
 * the indicator. onBindViewHolder records the row's position before the base class binds, so both
 * bind methods compare selectedIndex against the row being bound.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.cash.CashState
import app.context.AppLogger
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemLuckyDrawBinding

class LuckyDrawAdapter(context: Context) :
    BaseRecyclerViewAdapter<CashState, ItemLuckyDrawBinding>(context) {

    /**
     * -1 means no cell is selected, and the indicator code treats every row as unselected.
     */
    @JvmField
    var selectedIndex = -1

    /**
     * A repeat of the current index does nothing. Moving from 2 to 5 notifies rows 2 and 5 only,
     * and passing -1 clears the selection and notifies only the old row.
     */
    fun setSelectedIndex(selectIndex: Int) {
        AppLogger.instance.info(StringDecoder.decode("", "") + selectIndex)
        if (this.selectedIndex != selectIndex) {
            val lastSelectIndex = this.selectedIndex
            this.selectedIndex = selectIndex
            if (lastSelectIndex >= 0) {
                // The payload makes the rebind arrive with a non-empty payload list, which marks
                // it as a partial update.
                notifyItemChanged(lastSelectIndex, 1)
            }
            if (selectIndex >= 0) {
                notifyItemChanged(selectIndex, 1)
            }
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemLuckyDrawBinding {
        return ItemLuckyDrawBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(
        viewBinding: ItemLuckyDrawBinding,
        data: CashState
    ) {
        // The amount is shown divided by 100, and zero shows a fixed label instead of a number.
        val cashNum = data.cashNum

        if (cashNum == 0){
            viewBinding.amountText.setText(StringDecoder.decode("", ""))
        } else {
            // Exact multiples print without a fraction, so 300 shows "3".
            if (cashNum % 100 == 0){
                viewBinding.amountText.setText("${cashNum / 100}")
            } else {
                // Float division keeps the fraction, so 250 shows "2.5" and 5 shows "0.05".
                viewBinding.amountText.setText("${cashNum / 100.0f}")
            }
        }

        if (data.isEnabled) {
            viewBinding.itemFrame.visible()
        } else {
            viewBinding.itemFrame.gone()
        }

        if (selectedIndex == boundPosition) {
            viewBinding.indicator.setImageResource(R.drawable.lucky_draw_selected)
        } else {
            viewBinding.indicator.setImageResource(R.drawable.lucky_draw_unselected)
        }
    }


    override fun bindItemWithPayloads(
        viewBinding: ItemLuckyDrawBinding,
        data: CashState,
        payloads: MutableList<Any>
    ) {
        // Partial rebind: only the selection indicator changes
        if (selectedIndex == boundPosition) {
            viewBinding.indicator.setImageResource(R.drawable.lucky_draw_selected)
        } else {
            viewBinding.indicator.setImageResource(R.drawable.lucky_draw_unselected)
        }
    }

    /** The adapter position being bound: equal prizes (two "no prize" cells) are told apart by it. */
    private var boundPosition = -1

    override fun onBindViewHolder(
        holder: com.b.w.mobile.ui.core.BaseRecyclerViewHolder<ItemLuckyDrawBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // This is set before the super call so the bind methods reached through it see this row's
        // position.
        boundPosition = position
        super.onBindViewHolder(holder, position, payloads)
    }

    /** Shows [prizes] in place of the current list. */
    fun submitItems(prizes: List<CashState>) {
        // selectedIndex is not reset here, so it keeps pointing at the same position in the new
        // list.
        updateItems(prizes, true)
    }
}
