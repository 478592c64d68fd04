/*
 * Sorts each emitted withdraw list with ItemComparator and gives it to the fragment's adapter.
 * While WalletManager polling is enabled, it also reports the first item to the fragment.
 */
package com.b.w.mobile.ui.core.wallet

import kotlinx.coroutines.flow.FlowCollector
import api.response.WalletManager
import api.response.WithdrawItem

class SortedListCollector(
    private val fragment: DWalletFragment
) : FlowCollector<List<WithdrawItem>> {

    suspend fun applySortedList(list: List<WithdrawItem>) {
        val sortedItems = list.sortedWith(ItemComparator())
        DWalletFragment.adapterOf(fragment).setItems(sortedItems, true)
        if (WalletManager.isPollingEnabled) {
            if (sortedItems.isNotEmpty()) {
                fragment.onWithdrawItem(sortedItems.first())
            }
            // Polling is switched off even for an empty list, so only the first list after polling
            // is enabled reaches onWithdrawItem.
            WalletManager.disablePolling()
        }
    }

    override suspend fun emit(value: List<WithdrawItem>) {
        applySortedList(value)
    }
}
