package com.b.w.mobile.ui.core.wallet

import app.login.UserManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawRemitBinding
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog

/**
 * Shows the withdrawal dialog:
 *   - below 7 withdrawal days: AllWithDrawRemindDialog
 *   - otherwise, if WeChat is logged in: AllWithDrawRemitDialog
 *   - otherwise: WechatEmpowerDialog (asks for WeChat authorization)
 */
fun DWalletActivity.showWithdrawDialog() {
    val userMgr = UserManager.instance
    if (userMgr.withdrawalDays >= 7) {
        val hasWechat = userMgr.isWechatLoggedIn()
        if (hasWechat) {
            // WeChat already logged in: show the remit dialog directly.
            val remitDlg: BaseDialog<DialogAllWithdrawRemitBinding> = AllWithDrawRemitDialog()
            remitDlg.show(supportFragmentManager, StringDecoder.decode("", ""))
        } else {
            val empowerDlg = WechatEmpowerDialog()
            empowerDlg.setListener(WechatEmpowerCallback(empowerDlg))
            empowerDlg.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    } else {
        val remindDlg = AllWithDrawRemindDialog()
        remindDlg.activityHandler = WithdrawAuthHandler(this)
        remindDlg.show(supportFragmentManager, StringDecoder.decode("", ""))
    }
}
