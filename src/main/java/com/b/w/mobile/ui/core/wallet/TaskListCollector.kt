/*
 * Receives withdraw item lists from a flow and shows them in the fragment's adapter sorted by
 * sortOrder ascending, then selects the first item.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WithdrawItem
import kotlinx.coroutines.flow.FlowCollector

class TaskListCollector(private val fragment: WalletFragment) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        onTasksChanged(value)
    }

    private suspend fun onTasksChanged(tasks: List<WithdrawItem>) {
        // sortedBy is stable, so items with equal sortOrder keep their incoming order.
        val sortedTasks = tasks.sortedBy { it.sortOrder }
        fragment.adapter.submitList(sortedTasks, true)

        // 选中第一个
        if (sortedTasks.isNotEmpty()) {
            fragment.onWithdrawItemChanged(sortedTasks.first())
        }
    }
}
