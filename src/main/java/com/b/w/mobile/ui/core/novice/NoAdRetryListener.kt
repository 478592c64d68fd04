/*
 * Listens to events of the ad shown by AdShowCallback. It logs shown, clicked and price events
 * under the dialog's tracking name. Unlike AdLoadListener, it never starts a countdown or opens
 * the reward dialog, and it ignores errors.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener
import ad.core.AdParamChecks
import app.error.AdErrors
import app.strings.StringDecoder
import app.tracking.EventTracker

/**
 * 无广告重试监听。
 */
internal class NoAdRetryListener(private val dialog: NoviceERewardDialog) : AdEventListener {
    override fun onAdShown() {
        EventTracker.trackEvent(dialog.getTrackingName() + StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        EventTracker.trackEvent(dialog.getTrackingName() + StringDecoder.decode("", ""))
    }

    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        EventTracker.trackImpression(dialog.getTrackingName() + StringDecoder.decode("", ""))
    }

    override fun onAdError(err: AdErrors) {
    }
}
