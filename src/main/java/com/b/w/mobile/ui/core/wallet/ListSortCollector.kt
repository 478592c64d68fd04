/*
 * Receives withdraw item lists, sorts them by value from lowest to highest and submits them to the
 * activity's list adapter. It then selects the lowest-valued item through onWithdrawItem.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WalletManager
import api.response.WithdrawItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ListSortCollector(
    private val activity: CWalletActivity,
) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        applySortedList(value)
    }

    private suspend fun applySortedList(value: List<WithdrawItem>) {
        val sortedList = value.sortedWith(ByValueComparator())
        CWalletActivity.getListAdapterOf(activity).submitList(sortedList, true)
        if (sortedList.isNotEmpty()) {
            sortedList.first().let {
                activity.onWithdrawItem(it)
            }
            // The guide shows only for exactly six items while the balance is visible, after a 200
            // ms pause.
            if (sortedList.size == 6 && WalletManager.isBalanceVisible) {
                delay(200)
                CWalletActivity.showGuideOf(activity)
            }
        }
    }
}
