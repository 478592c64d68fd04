/*
 * Handles the two buttons of the WeChat empower dialog. Confirming records an event and starts
 * WeChat login. Cancelling closes the dialog and opens a WechatLoginRetentionDialog whose listener
 * gets the same fragment, which chains the two dialogs.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseActivity
import app.strings.StringDecoder
import app.tracking.EventTracker
import wechat.login.WechatLogin

class EmpowerDialogListener(
    private val dialog: WechatEmpowerDialog,
    private val fragment: DWalletFragment
) : WechatEmpowerDialog.EmpowerListener {

    override fun onConfirm() {
        EventTracker.report(StringDecoder.decode("",""))
        // The dialog's activity must be a BaseActivity, or this cast throws.
        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
        WechatLoginRetentionDialog().newInstance(1).also { retentionDialog ->
            retentionDialog.setListener(LoginRetentionDialogListener(retentionDialog, fragment))
            retentionDialog.show(dialog.requireActivity().supportFragmentManager, StringDecoder.decode("","") )
        }
    }
}
