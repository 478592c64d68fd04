package com.b.w.mobile.ui.core.dialog

import ads.AdEventListener
import ad.core.AdParamChecks
import errors.AdError
import app.task.reward.TaskInfo

internal class AdRewardCallback(
    private val dialog: CommonProgressRPDialog,
    private val taskInfo: TaskInfo
) : AdEventListener {
    override fun onAdError(adError: AdError) {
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
        dialog.showCoinRewardStatic(taskInfo.reward)
    }

    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }
}
