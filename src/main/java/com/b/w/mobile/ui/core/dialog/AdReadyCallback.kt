/*
 * Bridges ad loading to the dialog: when an ad is ready, it waits until the dialog's lifecycle is
 * resumed, then shows that ad for the task.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdPresenter
import androidx.lifecycle.lifecycleScope
import adload.AdLoadCallback as AdLoadListener
import app.task.reward.TaskInfo

internal class AdReadyCallback(
    private val dialog: CommonProgressRPDialog,
    private val taskInfo: TaskInfo
) : AdLoadListener {
    override fun onAdReady(adFlyweight: AdPresenter) {
        dialog.lifecycleScope.launchWhenResumed {
            dialog.showAd(adFlyweight, taskInfo)
        }
    }

    override fun onAdFailed() {
    }
}
