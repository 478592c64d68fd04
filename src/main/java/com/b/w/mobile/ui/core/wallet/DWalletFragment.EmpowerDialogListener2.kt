/*
 * Handles the two buttons of a WechatEmpowerDialog: confirming records a click, starts a WeChat
 * login from the dialog's activity and then closes the dialog, while cancelling only closes it.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import com.b.w.mobile.ui.core.wallet.ClickTracker
import wechat.login.WechatLogin
import com.b.w.mobile.ui.core.BaseActivity

class EmpowerDialogListener2(
    private val dialog: WechatEmpowerDialog
): WechatEmpowerDialog.EmpowerListener{
    override fun onConfirm() {
        ClickTracker.trackClick(StringDecoder.decode("", ""))
        // The cast requires the dialog's activity to be a BaseActivity; any other host throws
        // ClassCastException.
        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
