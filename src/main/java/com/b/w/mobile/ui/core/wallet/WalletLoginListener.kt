/*
 * Handles the wallet login dialog. Confirm and cancel both show a toast, start a launch intent
 * from the activity and set WalletManager.walletReady, and they differ only in the decoded strings
 * they pass. Shown and dismiss events are ignored.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WalletManager
import app.launch.LaunchHelper
import com.b.w.mobile.ui.core.wallet.WalletLoginDialogEvents as LoginListener
import app.strings.StringDecoder
import app.util3.Toaster

class WalletLoginListener(private val activity: DWalletActivity) : LoginListener {
    override fun onConfirm() {
        Toaster.showToast(StringDecoder.decode("", ""))
        LaunchHelper.startLaunchIntent(activity, StringDecoder.decode("", ""))
        WalletManager.walletReady = true
    }

    override fun onCancel() {
        Toaster.showToast(StringDecoder.decode("", ""))
        LaunchHelper.startLaunchIntent(activity, StringDecoder.decode("", ""))
        WalletManager.walletReady = true
    }

    override fun onShown() {
    }

    override fun onDismiss() {
    }
}
