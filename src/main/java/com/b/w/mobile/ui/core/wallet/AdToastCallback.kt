package com.b.w.mobile.ui.core.wallet

import app.launch.LaunchHelper
import app.log.logPair
import app.login.LoginCallback
import app.strings.StringDecoder
import app.util3.AppHolder

class AdToastCallback(private val activity: CWalletActivity) : LoginCallback {
    override fun onSuccess() {
        LaunchHelper.startLaunchIntent(activity, StringDecoder.decode("", ""))
        logPair("", "", AppHolder.Toaster)
    }

    override fun onFailure() {
        LaunchHelper.startLaunchIntent(activity, StringDecoder.decode("", ""))
        logPair("", "", AppHolder.Toaster)
    }

    override fun onCancel() {
        // No action needed
    }

    override fun onTimeout() {
        // No action needed
    }
}
