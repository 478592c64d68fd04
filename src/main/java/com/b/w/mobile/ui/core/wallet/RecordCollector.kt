/*
 * Receives withdraw items, sorts them by sortOrder, hands the sorted list to the activity's
 * adapter and reports the first item back to the activity.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WithdrawItem
import kotlinx.coroutines.flow.FlowCollector

class RecordCollector(
    private val activity: NewWalletActivity
) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        val setList = value.sortedWith(WithdrawItemComparator())
        NewWalletActivity.adapterOf(activity).submitList(setList, true)
        // An empty list still updates the adapter but reports no item.
        if (setList.isNotEmpty()) activity.onWithdrawItem(setList.first())
    }
}
