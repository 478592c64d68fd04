/*
 * Handles the WeChat authorization dialog's two buttons. Confirm tracks a click, starts WeChat
 * login and closes the dialog, while cancel only closes it.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseActivity
import app.strings.StringDecoder
import app.tracking.EventTracker
import wechat.login.WechatLogin

//微信授权登录的回调监听
class WechatEmpowerCallback(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener {
    override fun onConfirm() {
        EventTracker.trackClick(StringDecoder.decode("", ""))
        // Throws if the dialog is detached, and the cast needs the host to be a BaseActivity.
        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }

}
