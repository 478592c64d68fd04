/*
 * Handles the WeChat authorization dialog's buttons. Confirming records a click, starts WeChat
 * login from the dialog's host activity, then dismisses the dialog; cancelling only dismisses it.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.wallet.ClickTracker
import wechat.login.WechatLogin

/**
 * 微信授权弹窗回调
 */
class WechatEmpowerCallback(
    private val dialog: WechatEmpowerDialog
) : WechatEmpowerDialog.EmpowerListener {
    override fun onConfirm() {
        ClickTracker.trackClick(StringDecoder.decode("", ""))
        // The cast throws unless the dialog's host activity is a BaseActivity.
        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
