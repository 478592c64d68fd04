/*
 * Receives events from a displayed ad. Only the price report acts: it checks the reported
 * identifiers, then shows the task's coin reward on the dialog.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdEventListener
import ad.core.AdParamChecks
import app.error.AdErrors
import app.task.reward.TaskInfo

internal class AdRewardCallback(
    private val dialog: CommonProgressRPDialog,
    private val taskInfo: TaskInfo
) : AdEventListener {
    override fun onAdError(adError: AdErrors) {
    }

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        // The reward shown comes from the task given at construction, not from the reported price.
        dialog.showCoinRewardStatic(taskInfo.reward)
    }

    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }
}
