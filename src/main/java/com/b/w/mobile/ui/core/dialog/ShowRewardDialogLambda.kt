/*
 * Replaces the progress dialog with a reward dialog for coinNum coins, passing it this dialog's
 * reward and dismiss listeners. It shows the reward dialog through the host activity's fragment
 * manager, then notifies the activity and dismisses itself.
 */
package com.b.w.mobile.ui.core.dialog

import com.b.w.mobile.ui.core.createRewardDialog
import app.ads2.DialogShower as DialogLauncher

internal fun CommonProgressRPBDialog.showRewardDialog(coinNum: Int) {
    val rewardDialog = createRewardDialog(coinNum)
    rewardDialog.setOnRewardListener(rewardListener)
    rewardDialog.setDismissCallback(dismissListener)
    this@showRewardDialog.rewardDialog = null
    // With no attached activity the reward dialog is never shown, yet this dialog still notifies
    // the activity and dismisses.
    activity?.run {
        val manager = supportFragmentManager
        DialogLauncher.show("", "", manager, "", "", rewardDialog, manager)
    }
    notifyActivityDismiss()
    notifyActivityHide()
    dismissAllowingStateLoss()
}
