/*
 * Binds each StringTable entry (a status and a count) to a treasure box row. Clicks on the row's
 * action button are forwarded to the listener with the box's count. Statuses 0, 1 and 2 choose the
 * image, icon, text and text colour through the when-mappings below, and a value outside 0..2
 * falls back to the locked look.
 */
package com.b.w.mobile.ui.pwheel

import treasure.OnTreasureBoxClickListener
import treasure.StringTable
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.pwheel.databinding.ItemPrizeWheelTreasureBoxBinding

class PrizeWheelTreasureBoxesAdapter(
    context: Context,
    private val listener: OnTreasureBoxClickListener?,
) : BaseRecyclerViewAdapter<StringTable, ItemPrizeWheelTreasureBoxBinding>(context) {

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemPrizeWheelTreasureBoxBinding {
        return ItemPrizeWheelTreasureBoxBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
    }

    override fun bindItem(
        binding: ItemPrizeWheelTreasureBoxBinding,
        item: StringTable
    ) {
        binding.boxImage.setImageResource(getBoxImage(item.status))
        binding.actionButton.setImageResource(getActionIcon(item.status))
        binding.statusText.text = getStatusText(item.status, item.count)
        binding.statusText.setTextColor(
            context.resources.getColor(
                getStatusColor(item.status)
            )
        )
        // The listener is set again on every bind because rows are recycled and must report the
        // item they currently show.
        binding.actionButton.setOnClickListener {
            onBoxClicked(item, it)
        }
        // Only a reached but unopened box can be opened.
        binding.actionButton.setEnabled(item.status == 1)
    }

    private fun onBoxClicked(item: StringTable, view: View) {
        // With a null listener the click does nothing; only the count is passed on, so the
        // receiver identifies the box by it.
        listener?.onTreasureBoxClick(item.count)
    }

    fun getBoxImage(status: Int): Int = when (status) {
        0 -> R.drawable.box_closed
        1 -> R.drawable.box_ready
        2 -> R.drawable.box_open
        else -> R.drawable.box_closed
    }

    fun getActionIcon(status: Int): Int = when (status) {
        0 -> R.drawable.icon_locked
        1 -> R.drawable.icon_ready
        2 -> R.drawable.icon_opened
        else -> R.drawable.icon_locked
    }

    /**
     * Ready and opened boxes share the unlocked background.
     */
    fun getBoxBackground(status: Int): Int = when (status) {
        0 -> R.drawable.bg_box_locked
        1, 2 -> R.drawable.bg_box_unlocked
        else -> R.drawable.bg_box_locked
    }

    fun getStatusColor(status: Int): Int = when (status) {
        0 -> R.color.color_default
        1 -> R.color.color_ready
        2 -> R.color.color_done
        else -> R.color.color_default
    }

    fun getStatusText(status: Int, needTimes: Int): String = when (status) {
        // needTimes fills the locked hint; for entries built by the view model it is the box
        // count, the number of spins that reaches it.
        0 -> context.resources.getString(R.string.locked_hint, needTimes)
        1 -> context.resources.getString(R.string.ready_text)
        2 -> context.resources.getString(R.string.done_text)
        else -> context.resources.getString(R.string.locked_hint)
    }
}
