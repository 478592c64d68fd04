/*
 * Reacts to the WeChat authorization dialog on the wallet screen. Confirming tracks an event,
 * starts WeChat login and closes the dialog. Cancelling closes it and offers a retention dialog:
 * its confirm starts login, and its cancel marks the wallet activity as not WeChat-empowered.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import app.tracking.EventTracker
import wechat.login.WechatLogin
import com.b.w.mobile.ui.core.BaseActivity

class WalletEmpowerListener(private val dialog: WechatEmpowerDialog, private val activity: DWalletActivity) : WechatEmpowerDialog.EmpowerListener {
    override fun onConfirm() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        // requireActivity runs before the dismiss, while the dialog is still attached. It throws
        // if there is no host, and the cast requires a BaseActivity host.
        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
        val retentionDialog = WechatLoginRetentionDialog().newInstance(1)
        retentionDialog.setListener(object : WechatLoginRetentionDialog.OptListener {
            override fun onConfirm() {
                WechatLogin.login(retentionDialog.requireActivity() as BaseActivity)
                retentionDialog.dismissAllowingStateLoss()
            }

            override fun cancel() {
                activity.setWechatEmpowered(false)
                retentionDialog.dismissAllowingStateLoss()
            }
        })
        retentionDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
    }
}
