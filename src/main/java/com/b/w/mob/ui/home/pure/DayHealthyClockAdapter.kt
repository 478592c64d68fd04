/*
 * Binds nullable HealthyClock rows by setting the title, picking an icon for type 1 or 2, and
 * setting the button's enabled state and label from enabled. Null data leaves the title empty,
 * sets no icon and disables the button. A click passes the bound value, null included, to the item
 * click listener.
 */
package com.b.w.mob.ui.home.pure

import model.HealthyClock
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.ItemDayHealthyClockListBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

/**
 * día healthy clock list adaptador
 *
 */
class DayHealthyClockAdapter(context: Context) : BaseRecyclerViewAdapter<HealthyClock?, ItemDayHealthyClockListBinding>(context) {
    override fun bindItem(viewBinding: ItemDayHealthyClockListBinding, data: HealthyClock?) {
        viewBinding.title.text = data?.clickText
        // Null data or any other type skips setting the icon.
        when (data?.type) {
            1 -> {
                viewBinding.icon.setImageResource(R.drawable.ic_healthy_clock_type1)
            }
            2 -> {
                viewBinding.icon.setImageResource(R.drawable.ic_healthy_clock_type2)
            }
        }

        val finished = data?.enabled
        // A null value from data?.enabled maps to false, so the button is disabled.
        viewBinding.button.isEnabled = finished ?: false
        if (data?.enabled == true) {
            viewBinding.button.text = StringDecoder.decode("", "")
        } else {
            viewBinding.button.text = StringDecoder.decode("", "")
        }
        // The listener gets exactly the bound value, which may be null.
        viewBinding.button.setOnClickListener { getItemClickListener()?.onItemClick(data) }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemDayHealthyClockListBinding {
        return ItemDayHealthyClockListBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
