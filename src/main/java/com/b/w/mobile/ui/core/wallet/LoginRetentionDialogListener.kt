/*
 * Handles the login retention dialog. Confirming starts WeChat login from the dialog's activity,
 * while cancelling turns off the fragment's loading state before the dialog is dismissed.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseActivity
import wechat.login.WechatLogin

class LoginRetentionDialogListener(
    private val dialog: WechatLoginRetentionDialog,
    private val fragment: DWalletFragment
) : WechatLoginRetentionDialog.OptListener {

    override fun onConfirm() {
        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        DWalletFragment.setLoadingShown(fragment, false)
        dialog.dismissAllowingStateLoss()
    }
}
