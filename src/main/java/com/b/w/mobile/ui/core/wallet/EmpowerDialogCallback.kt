/*
 * Handles the WeChat authorisation dialog's buttons: confirm tracks an event, starts WeChat login
 * from the dialog's host activity and then dismisses, while cancel only dismisses.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.BaseActivity
import wechat.login.WechatLogin

class EmpowerDialogCallback(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener {
    override fun onConfirm() {
        EventTracker.trackEvent(action = StringDecoder.decode("", ""))
        // Throws if the dialog is detached or its host is not a BaseActivity.
        WechatLogin.login(activity = dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
