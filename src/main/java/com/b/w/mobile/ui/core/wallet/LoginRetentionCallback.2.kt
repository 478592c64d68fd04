/*
 * Confirm starts the fragment's ad load with fallback, while cancel refreshes wallet configs and
 * then the progress bar; either choice then dismisses the retention dialog, allowing state loss.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WalletManager

class LoginRetentionCallback(private val fragment: DWalletFragment, private val dialog: WechatLoginRetentionDialog) : WechatLoginRetentionDialog.OptListener {

    override fun onConfirm() {
        fragment.loadAdWithFallback()
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        WalletManager.refreshConfigs()
        fragment.refreshProgressBar()
        dialog.dismissAllowingStateLoss()
    }
}
