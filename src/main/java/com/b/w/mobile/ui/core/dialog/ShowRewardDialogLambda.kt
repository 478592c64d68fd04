package com.b.w.mobile.ui.core.dialog

import com.b.w.mobile.ui.core.createRewardDialog
import dialogs.DialogLauncher

internal fun CommonProgressRPBDialog.showRewardDialog(coinNum: Int) {
    val rewardDialog = createRewardDialog(coinNum)
    rewardDialog.setOnRewardListener(rewardListener)
    rewardDialog.setDismissCallback(dismissCallback)
    this@showRewardDialog.rewardDialog = null
    activity?.run {
        val manager = supportFragmentManager
        DialogLauncher.show("", "", manager, "", "", rewardDialog, manager)
    }
    notifyActivityDismiss()
    notifyActivityHide()
    dismissAllowingStateLoss()
}
