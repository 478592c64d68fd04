/*
 * Confirm tracks an event, starts WeChat login from the dialog's activity and dismisses; cancel
 * only dismisses.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.BaseActivity
import wechat.login.WechatLogin

class WechatEmpowerCallback(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.WechatEmpowerListener {

    override fun onConfirm() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
