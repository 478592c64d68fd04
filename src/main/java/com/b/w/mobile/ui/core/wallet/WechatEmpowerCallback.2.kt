package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseActivity

/**
 * Callback for the WeChat authorization dialog: confirm tracks the click and starts WeChat login; both buttons dismiss.
 */
class WechatEmpowerCallback(
    private val dialog: WechatEmpowerDialog,
) : WechatEmpowerDialog.EmpowerListener {
    override fun onConfirm() {
        ClickTracker.EventTracker.trackEvent(StringDecoder.decode("", ""))
        // WeChat authorization dialog -> launch WeChat login, then dismiss.
        val act = dialog.requireActivity()
        AuthGate.WechatLogin.instance.login(act as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
