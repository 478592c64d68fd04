/*
 * Reacts to login results for the wallet fragment. Start and cancel do nothing, while success and
 * failure each launch an intent from the fragment's activity and show a toast, with arguments
 * taken from StringDecoder.
 */
package com.b.w.mobile.ui.core.wallet

import app.launch.LaunchHelper
import app.util3.Toaster
import com.b.w.mobile.ui.core.wallet.WalletLoginEvents as LoginCallback
import app.strings.StringDecoder

class WalletLoginCallback(private val fragment: CWalletFragment) : LoginCallback {

    override fun onLoginStart() {
    }

    override fun onLoginSuccess() {
        LaunchHelper.startLaunchIntent(fragment.requireActivity(), StringDecoder.decode("", ""))
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onLoginCancel() {
    }

    override fun onLoginFailure() {
        LaunchHelper.startLaunchIntent(fragment.requireActivity(), StringDecoder.decode("", ""))
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
