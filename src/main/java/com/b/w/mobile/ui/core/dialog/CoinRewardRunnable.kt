/*
 * Builds a reward dialog for the coin amount and passes it the progress dialog's listeners. It
 * clears the pending dialog and shows the new one when an activity is attached, then notifies the
 * activity.
 */
package com.b.w.mobile.ui.core.dialog

import app.ads2.DialogShower as DialogPresenter
import com.b.w.mobile.ui.core.createRewardDialog

class CoinRewardRunnable(
    private val coinNum: Int,
    private val progressDialog: CommonProgressRPDialog
) {
    fun run() {
        val dialog = createRewardDialog(coinNum)
        dialog.setOnRewardListener(progressDialog.rewardListener)
        dialog.setDismissCallback(progressDialog.dismissListener)
        progressDialog.pendingDialog = null
        progressDialog.activity?.supportFragmentManager?.let { fm ->
            DialogPresenter.show("", "", fm, "", "", dialog, fm)
        }
        progressDialog.notifyActivityDismiss()
        progressDialog.notifyActivityHide()
        // In novice mode the progress dialog stays open.
        if (!progressDialog.isNovice()) {
            progressDialog.dismissAllowingStateLoss()
        }
    }
}
