/*
 * Collects withdraw item lists, sorts them by sortKey and replaces the adapter's items. While
 * WalletManager polling is enabled, the first sorted item is handed to the activity and polling is
 * then disabled, so this happens once each time polling is enabled.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WalletManager
import api.response.WithdrawItem
import kotlinx.coroutines.flow.FlowCollector

class WithdrawListCollector(private val activity: DWalletActivity) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        onItemsCollected(value)
    }

    private fun onItemsCollected(list: List<WithdrawItem>) {
        // sortedWith is stable, so items with equal sortKey keep their incoming order.
        val filtered = list.sortedWith(compareBy { it.sortKey })
        val adapter = activity.getAdapterOf()
        adapter.setItems(filtered, true)
        if (WalletManager.isPollingEnabled()) {
            if (filtered.isNotEmpty()) {
                activity.onWithdrawItem(filtered.first())
            }
            // Polling is turned off even for an empty list, so in that case no item is handed on.
            WalletManager.disablePolling()
        }
    }
}
