/*
 * Binds one DayStatus per cell of the nested day list, showing zeroTime as a formatted date and a
 * done or undone icon chosen by completed.
 */
package com.b.w.mob.ui.home.pure

import clockin.DayStatus
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.ItemDayClockItemBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import java.text.SimpleDateFormat
import java.util.Date

class DayClockDayAdapter(context: Context) : BaseRecyclerViewAdapter<DayStatus, ItemDayClockItemBinding>(context) {
    override fun bindItem(viewBinding: ItemDayClockItemBinding, data: DayStatus) {
        // A formatter is built on every bind, and it uses the default locale and time zone, so the
        // shown date follows device settings.
        val sdf = SimpleDateFormat(StringDecoder.decode("", ""))
        viewBinding.dateText.text = sdf.format(Date(data.zeroTime))

        // Both branches set an icon, so a reused cell never shows a stale status.
        if (data.completed) {
            viewBinding.statusIcon.setImageResource(R.drawable.ic_day_clock_done)
        } else {
            viewBinding.statusIcon.setImageResource(R.drawable.ic_day_clock_undone)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemDayClockItemBinding {
        return ItemDayClockItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
