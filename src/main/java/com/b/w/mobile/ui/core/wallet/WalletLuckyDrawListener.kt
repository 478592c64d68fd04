/*
 * On a wallet item, withdraws when the primary config allows it, otherwise opens the lucky draw
 * dialog for the selected adapter item.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import api.response.WalletItem
import api.response.WalletListener
import api.response.WalletManager

class WalletLuckyDrawListener(private val fragment: WalletFragment) : WalletListener {

    override fun onWalletItem(walletItemData: WalletItem?) {
        WalletManager.primaryConfig.let {
            // All must hold: config present, balance at least coin, remainCount above 0,
            // canWithDraw true; e.g. balance 500, coin 300, remainCount 0 opens the dialog.
            if (it != null && WalletManager.goldBalance.value >= it.coin && (WalletManager.primaryConfig?.remainCount ?: 0) > 0 && WalletManager.primaryConfig?.additional?.canWithDraw == true) {
                WalletFragment.withdrawFrom(this.fragment)
            } else {
                LuckyDrawDialog.show(
                    this.fragment.childFragmentManager, WalletFragment.adapterOf(this.fragment).getItems()[fragment.adapter.selectedType]
                )
            }
        }
    }

}
