/*
 * Binds each DayClock row: sets the title, picks an icon by type, enables the action button only
 * while today's entry is not completed, and fills a nested list with the clock's days through
 * DayClockDayAdapter. A click on the button passes the row's DayClock to the item click listener
 * from BaseRecyclerViewAdapter. All rows reuse one spacing decoration, created lazily on first
 * bind.
 */
package com.b.w.mob.ui.home.pure

import model.DayClock
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.payload.ServerClock
import app.strings.StringDecoder
import app.util3.truncateToDay
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.ItemDayClockListBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.SpacingItemDecoration

/**
 * día clock list adaptador
 *
 */
class DayClockAdapter(context: Context) : BaseRecyclerViewAdapter<DayClock, ItemDayClockListBinding>(context) {
    /**
     * Lazy, so the dimension is read once and the same decoration instance is shared by every
     * nested list.
     */
    val spacingDecoration by lazy {
        val space = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.item_spacing).toInt()
        SpacingItemDecoration(7, space, space, false)
    }

    override fun bindItem(viewBinding: ItemDayClockListBinding, data: DayClock) {
        viewBinding.title.text = data.clickText
        // Any type other than 1, 2 or 3 leaves the icon as it was.
        when (data.type) {
            1 -> {
                viewBinding.icon.setImageResource(R.drawable.ic_day_clock_type1)
            }
            2 -> {
                viewBinding.icon.setImageResource(R.drawable.ic_day_clock_type2)
            }
            3 -> {
                viewBinding.icon.setImageResource(R.drawable.ic_day_clock_type3)
            }
        }

        // Entry for the start of the current day
        val finished = data.dayList.find { it.zeroTime == ServerClock.elapsedMillis().truncateToDay() }?.completed == true

        // finished is true only when a day's zeroTime equals the server time truncated to the day
        // and that day is completed; if no day matches, the button stays enabled.
        viewBinding.button.isEnabled = !finished
        if (finished) {
            viewBinding.button.text = StringDecoder.decode("", "")
        } else {
            viewBinding.button.text = StringDecoder.decode("", "")
        }
        viewBinding.button.setOnClickListener { getItemClickListener()?.onItemClick(data) }

        // Removing before adding stops a rebound row from stacking the shared decoration twice.
        viewBinding.recyclerView.removeItemDecoration(spacingDecoration)
        viewBinding.recyclerView.addItemDecoration(spacingDecoration)
        // Each bind makes a new nested adapter and gives it the whole dayList.
        val itemAdapter = DayClockDayAdapter(context)
        viewBinding.recyclerView.adapter = itemAdapter
        itemAdapter.setItems(data.dayList)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemDayClockListBinding {
        return ItemDayClockListBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
