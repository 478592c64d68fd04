package com.b.w.mobile.ui.core.wallet

import api.response.WalletManager

/**
 * Callback for WechatLoginRetentionDialog.
 *   - confirm -> show fallback ad and dismiss the retention dialog
 *   - cancel -> notify the wallet manager, refresh task progress and dismiss
 */
class LoginRetentionCallback(
    private val activity: DWalletActivity,
    private val dialog: WechatLoginRetentionDialog,
) : WechatLoginRetentionDialog.OptListener {
    override fun onConfirm() {
        activity.showFallbackAd()
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        WalletManager.onLoginCancelled()
        activity.refreshTaskProgress()
        dialog.dismissAllowingStateLoss()
    }
}
