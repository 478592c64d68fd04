/*
 * Answers wallet login outcomes. Success and failure each start a launch intent from the activity
 * with a decoded argument and then show a decoded toast. Cancel and timeout do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import app.launch.LaunchHelper
import app.util3.Toaster
import com.b.w.mobile.ui.core.wallet.WalletLoginEvents as LoginCallback
import app.strings.StringDecoder

class AdToastCallback(private val activity: CWalletActivity) : LoginCallback {
    override fun onSuccess() {
        LaunchHelper.startLaunchIntent(activity, StringDecoder.decode("", ""))
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onFailure() {
        LaunchHelper.startLaunchIntent(activity, StringDecoder.decode("", ""))
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onCancel() {
        // No action needed
    }

    override fun onTimeout() {
        // No action needed
    }
}
