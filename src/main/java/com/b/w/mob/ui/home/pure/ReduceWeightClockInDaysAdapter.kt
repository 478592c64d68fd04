package com.b.w.mob.ui.home.pure

import model.ClockInDayItem
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.ItemReduceWeightClockInDayBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

internal class ReduceWeightClockInDaysAdapter(context: Context) : BaseRecyclerViewAdapter<ClockInDayItem, ItemReduceWeightClockInDayBinding>(context) {

    override fun bindItem(viewBinding: ItemReduceWeightClockInDayBinding, data: ClockInDayItem) {
        viewBinding.tvDay.text = data.text
        // Both branches set the color and icon, and the line's visibility below is also set both
        // ways, so a recycled row keeps nothing from an earlier day.
        if (data.clockedIn) {
            viewBinding.vLine.setBackgroundColor(context.getColor(com.b.w.mob.ui.home.R.color.home_clock_in_done_line))
            viewBinding.ivStatus.setImageResource(R.drawable.ic_clock_in_done)
        } else {
            viewBinding.vLine.setBackgroundColor(context.getColor(com.b.w.mob.ui.home.R.color.home_clock_in_todo_line))
            viewBinding.ivStatus.setImageResource(R.drawable.ic_clock_in_todo)
        }
        // The last day has no connecting line after it.
        if (getItems().last() == data) {
            // The check compares with ==, so it depends on how ClockInDayItem defines equality.
            viewBinding.vLine.gone()
        } else {
            viewBinding.vLine.visible()
        }
    }

    /**
     * attachToRoot is false: the parent only supplies layout params, and the RecyclerView attaches
     * the row itself.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int) = ItemReduceWeightClockInDayBinding.inflate(LayoutInflater.from(context),parent,false)

}
