package com.b.w.mobile.ui.core.wallet

import app.launch.LaunchHelper
import app.log.TextLogger
import app.login.LoginCallback
import app.strings.StringDecoder
import app.util3.AppHolder

class WalletLoginCallback(private val fragment: CWalletFragment) : LoginCallback {

    override fun onLoginStart() {
    }

    override fun onLoginSuccess() {
        LaunchHelper.startLaunchIntent(fragment.requireActivity(), StringDecoder.decode("", ""))
        TextLogger.log("", "", AppHolder.Toaster)
    }

    override fun onLoginCancel() {
    }

    override fun onLoginFailure() {
        LaunchHelper.startLaunchIntent(fragment.requireActivity(), StringDecoder.decode("", ""))
        TextLogger.log("", "", AppHolder.Toaster)
    }
}
