/*
 * Chooses one of three withdraw dialogs from the user's day count and WeChat authorization. It
 * shows the chosen one on the activity's fragment manager, and each dialog gets its listener
 * before it is shown.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawRemitBinding
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog
import app.login.UserManager
import app.strings.StringDecoder

// Picks the withdraw dialog that fits the user's current state and shows it.
internal object WalletDialogAction {
    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    fun show(fragment: NewWalletFragment) {
        val um = UserManager.instance
        // Seven or more days lead to a withdraw path; a day count of 6 gets the reminder dialog
        // instead.
        if (um.getDayCount() >= 7) {
            if (um.isWechatEmpowered()) {
                val dialog: BaseDialog<DialogAllWithdrawRemitBinding> = AllWithDrawRemitDialog()
                dialog.show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            } else {
                // The listener is built with this dialog instance, so it is set inside apply,
                // where that instance is available.
                val dialog = WechatEmpowerDialog().apply {
                    empowerListener = WechatEmpowerCallback(this)
                }
                dialog.show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            }
        } else {
            val dialog = AllWithDrawRemindDialog().apply {
                activityHandler = WalletRewardListener(fragment)
            }
            dialog.show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }
    }
}
