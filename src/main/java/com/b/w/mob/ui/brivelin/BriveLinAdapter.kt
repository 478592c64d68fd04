/*
 * Shows one row per day, titled with the day number, and each row holds its own nested list of
 * that day's tasks. Each row's child adapter is created once for a list position and then reused.
 * On every bind it is refreshed with the entry's tasks. currentDay and the task listener are
 * passed unchanged to every child adapter, which uses them to choose button states and handle
 * clicks.
 */
package com.b.w.mob.ui.brivelin

import brivelin.TaskListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import model.NoviceAwardTask
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

class BriveLinAdapter(
    context: Context,
    private val currentDay: Int,
    private val briveLinDayTaskOption: TaskListener,
) : BaseRecyclerViewAdapter<Map.Entry<Int, List<NoviceAwardTask>>, ItemBriveLinBinding>(context) {

    // Child adapters cached by the position of their day entry
    private val dayTaskAdapters: MutableMap<Int, BriveLinDayTaskAdapter> by lazy {
        mutableMapOf()
    }

    override fun bindItem(viewBinding: ItemBriveLinBinding, data: Map.Entry<Int, List<NoviceAwardTask>>) {

        viewBinding.titleText.text = context.getString(R.string.novice_award_day_title, data.key)
        // Days up to and including currentDay hide the line. For example, with currentDay 3, days
        // 1 to 3 hide it and day 4 shows it.
        viewBinding.dayLine.visibility = if (currentDay >= data.key) View.GONE else View.VISIBLE
        // The cache key is the entry's position as found by indexOf on the current items, not its
        // day number. A cached adapter therefore belongs to whatever entry sits at that position.
        if (dayTaskAdapters[getItems().indexOf(data)] == null) {
            val dayTaskAdapter = BriveLinDayTaskAdapter(context, currentDay, briveLinDayTaskOption)
            dayTaskAdapter.updateItems(data.value, true)
            dayTaskAdapters[getItems().indexOf(data)] = dayTaskAdapter
        }
        // the day's tasks as last read from the database (a WeChat sign-in updates them there)
        dayTaskAdapters[getItems().indexOf(data)]!!.updateItems(data.value, true)
        // The cached adapter is set again on each bind because the row view may be recycled from a
        // different day.
        viewBinding.taskList.adapter = dayTaskAdapters[getItems().indexOf(data)]
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemBriveLinBinding {
        return ItemBriveLinBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
