/*
 * Reacts to ad events for a NoviceERewardDialog. Shown, clicked and price events are logged under
 * the dialog's tracking name. A click starts an 8-second countdown that updates the dialog text
 * and may open the reward dialog at its end, and a price report opens it at once.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener
import ad.core.AdParamChecks
import androidx.lifecycle.lifecycleScope
import app.error.AdErrors
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.AppHolder

/**
 * 广告加载监听。
 */
internal class AdLoadListener(private val dialog: NoviceERewardDialog) : AdEventListener {
    override fun onAdShown() {
        EventTracker.trackEvent(dialog.getTrackingName() + StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        EventTracker.trackEvent(dialog.getTrackingName() + StringDecoder.decode("", ""))
        // Passing the dialog's lifecycleScope ties the countdown to the dialog's lifecycle.
        AppHolder.launchCountdown(8, dialog.lifecycleScope, CountdownTextSetter(dialog), onFinish = RewardRetryAction(dialog))
    }

    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        EventTracker.trackImpression(dialog.getTrackingName() + StringDecoder.decode("", ""))
        // This guard keeps a late price report from reopening a reward dialog that the countdown
        // already showed.
        if (!dialog.rewardDialogShown) {
            dialog.showRewardDialog()
        }
    }

    override fun onAdError(err: AdErrors) {
    }
}
