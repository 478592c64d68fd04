/*
 * Collects lists of withdraw items, sorts them by sortKey in ascending order, submits them to the
 * fragment's adapter and selects the first item.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WalletManager
import api.response.WithdrawItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class WalletListCollector(private val fragment: CWalletFragment) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(items: List<WithdrawItem>) {
        sortAndDisplay(items)
    }

    suspend fun sortAndDisplay(items: List<WithdrawItem>) {
        val sortedItems = items.sortedBy { it.sortKey }

        fragment.adapter.submitList(sortedItems, true)

        if (sortedItems.isNotEmpty()) {
            fragment.onWithdrawItem(sortedItems.first())
        }

        // The guide appears only for a list of exactly six items while the balance is visible,
        // after a 200 ms pause.
        if (sortedItems.size == 6 && WalletManager.isBalanceVisible) {
            delay(200)

            fragment.showGuide()
        }
    }
}
