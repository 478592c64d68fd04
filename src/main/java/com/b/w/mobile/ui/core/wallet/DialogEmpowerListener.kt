/*
 * Handles the buttons of a WechatEmpowerDialog. Confirming records an event, starts WechatLogin
 * from the dialog's host activity and closes the dialog, while cancelling only closes it.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import com.b.w.mobile.ui.core.wallet.ClickTracker as AdReporter
import com.b.w.mobile.ui.core.BaseActivity
import wechat.login.WechatLogin

class DialogEmpowerListener(
    private val dialog: WechatEmpowerDialog
) : WechatEmpowerDialog.EmpowerListener {

    override fun onConfirm() {
        AdReporter.trackEvent(StringDecoder.decode("", ""))
        val activity = dialog.requireActivity() as BaseActivity
        WechatLogin.login(activity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() = dialog.dismissAllowingStateLoss()
}
