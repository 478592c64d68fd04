package com.b.w.mobile.ui.core.wallet

import app.launch.LaunchHelper
import app.log.ClipboardLog
import app.login.LoginCallback
import app.strings.StringDecoder
import app.util3.AppHolder

class LoginResultListener(
    private val activity: NewWalletActivity
) : LoginCallback {
    override fun onSuccess() {
        LaunchHelper.startLaunchIntent(activity, StringDecoder.decode("", ""))
        ClipboardLog.logPair("", "", AppHolder)
    }

    override fun onFailure() {
        LaunchHelper.startLaunchIntent(activity, StringDecoder.decode("", ""))
        ClipboardLog.logPair("", "", AppHolder)
    }

    override fun onCancel() {}

    override fun onError() {}
}
