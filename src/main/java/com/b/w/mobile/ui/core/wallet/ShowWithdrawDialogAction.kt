/*
 * Picks exactly one withdraw dialog from the user's day count and login state and shows it on the
 * activity's support fragment manager.
 */
package com.b.w.mobile.ui.core.wallet

import app.login.UserManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog

class ShowWithdrawDialogAction(private val fragment: DWalletFragment) {
    fun invoke(): Unit {
        // For example, a day count of 7 or more shows the remit dialog when logged in and the
        // WeChat empower dialog otherwise, while a count of 6 shows the remind dialog.
        if (UserManager.getDayCount() >= 7) {
            if (UserManager.isLoggedIn()) {
                val dialog = AllWithDrawRemitDialog()
                dialog.show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            } else {
                val dialog = WechatEmpowerDialog()
                dialog.setEmpowerListener(WechatEmpowerCallback(dialog))
                dialog.show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            }
        } else {
            val dialog = AllWithDrawRemindDialog()
            // With this handler, showing the remind dialog can request the pin widget while
            // payment is off.
            dialog.activityHandler = RemindHandler(fragment)
            dialog.show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }
    }
}
