/*
 * Reacts to the outcome of an ad load for a CommonProgressRPBDialog. On success it shows the ad
 * inside the dialog's adContainer and tracks load, click and impression events under the dialog's
 * tracking name. On failure it only requests another prefetch.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback as AdLoadListener
import adload.AdManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.lifecycle2.ActivityTracker
import app.strings.StringDecoder
import app.tracking.EventTracker

internal class AdLayoutLoader(
    private val dialog: CommonProgressRPBDialog
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // Both the success and failure paths request a prefetch with the same id, so another load
        // is queued whatever this one's outcome.
        AdManager.instance.prefetch(1020)
        EventTracker.trackAdLoaded(dialog.getTrackingName() + StringDecoder.decode("", ""))
        val activity = ActivityTracker.instance.currentActivity
        // With no current activity the ad is never displayed, though the load event has already
        // been tracked.
        if (activity != null) {
            val layout: ConstraintLayout = dialog.binding.adContainer
            adFlyweight.display(activity, layout, object : AdCallback {
                override fun onAdShown() {
                }

                override fun onAdClicked() {
                    EventTracker.trackAdClicked(dialog.getTrackingName() + StringDecoder.decode("", ""))
                }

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
                    // The impression is tracked here, once a price report arrives, rather than in
                    // onAdShown.
                    AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                    EventTracker.trackAdImpression(dialog.getTrackingName() + StringDecoder.decode("", ""))
                }
            })
        }
    }

    override fun onAdFailed() {
        AdManager.instance.prefetch(1020)
    }
}
