/*
 * Picks one withdraw-related dialog and shows it on the wallet activity's fragment manager, based
 * on the user's day count and login state.
 */
package com.b.w.mobile.ui.core.wallet

import app.login.UserManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog

class WithdrawDialogAction(
    private val activity: NewWalletActivity
) {
    // Inside apply, the fragment's own `activity` would shadow this property, hence the qualified references.
    suspend fun run() = when {
        // From day 7 on, a logged-in user gets the remit dialog, and anyone else gets the empower
        // dialog. For example, dayCount 7 without login shows WechatEmpowerDialog.
        UserManager.instance.dayCount >= 7 -> if (UserManager.instance.isWechatLoggedIn()) {
            AllWithDrawRemitDialog().apply {
                show(this@WithdrawDialogAction.activity.supportFragmentManager, StringDecoder.decode("", ""))
            }
        } else {
            WechatEmpowerDialog().apply {
                // The listener holds this dialog so it can dismiss it after confirm or cancel.
                setEmpowerListener(DialogEmpowerListener(this))
                show(this@WithdrawDialogAction.activity.supportFragmentManager, StringDecoder.decode("", ""))
            }
        }

        else -> AllWithDrawRemindDialog().apply {
            activityHandler = WidgetPinHandler(this@WithdrawDialogAction.activity)
            show(this@WithdrawDialogAction.activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
    }
}
