/*
 * When the countdown ends, hides the countdown text, makes the claim button unclickable and
 * dismisses the activity dialog. It then starts an ad load that reports to the progress dialog
 * within its lifecycle scope.
 */
package com.b.w.mobile.ui.core.dialog

import adload.AdManager
import androidx.core.timer.Interval
import androidx.lifecycle.lifecycleScope
import app.util3.invisible

class CountdownFinishListener(private val progressDialog: CommonProgressRPDialog) : (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, long: Long) {
        progressDialog.binding.countdownText.invisible()
        progressDialog.binding.claimButton.isClickable = false
        progressDialog.dismissActivityDialog()
        val adManager = AdManager.getInstanceLazy()
        adManager.loadAd(2000, listener = progressDialog, scope = progressDialog.lifecycleScope)
    }
}
