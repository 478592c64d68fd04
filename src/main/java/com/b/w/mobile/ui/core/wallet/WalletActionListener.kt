/*
 * Reacts to wallet action buttons and login outcomes for the fragment. The primary and secondary
 * clicks each show a toast, launch an intent from the fragment's activity and set
 * WalletManager.userReady, while the other two buttons do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import app.util3.Toaster
import app.launch.LaunchHelper as LaunchManager
import com.b.w.mobile.ui.core.wallet.WalletActionCallback
import app.strings.StringDecoder
import api.response.WalletManager

class WalletActionListener(
    private val fragment: DWalletFragment
) : WalletActionCallback, app.login.LoginCallback {

    override fun onPrimaryClick() {
        Toaster.showToast(StringDecoder.decode("", ""))
        val launch = LaunchManager
        val appCxt = fragment.requireActivity()
        launch.startLaunchIntent(appCxt, StringDecoder.decode("",""))

        // userReady is set only after the launch call returns, so it stays unset if
        // requireActivity or the launch throws.
        WalletManager.userReady = true
    }

    override fun onSecondaryClick() {
        Toaster.showToast(StringDecoder.decode("", ""))
        val launch = LaunchManager
        val appCxt = fragment.requireActivity()
        launch.startLaunchIntent(appCxt, StringDecoder.decode("",""))

        WalletManager.userReady = true
    }
    override fun onTertiaryClick() {}
    override fun onQuaternaryClick() {}

    // As the login callback WechatLogin.handleAuthResult takes: success and failure are the two buttons' outcomes.
    override fun onSuccess() = onPrimaryClick()
    override fun onFailure() = onSecondaryClick()
    /**
     * Denied and cancelled logins leave userReady unchanged and show nothing.
     */
    override fun onDenied() {}
    override fun onCancel() {}
}
