/*
 * Receives events from a shown ad and logs each one under the activity's page name. A click also
 * sets the ad style pref, marks an ad as showing, shows a reward toast over the current activity
 * and notifies the ad manager. A price report checks its parameters and clears the showing flag.
 */
package com.bw.ad

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import adload.AdManager
import app.ads3.AdPrefs
import app.ads3.FirstTaskManager
import app.error.AdErrors
import app.lifecycle2.ActivityTracker
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.ui.reward.RewardToast

class InterstitialAdCallback(
    private val activity: NewCatchPhotoActivity
) : AdListener {

    override fun onAdShown() {
        EventTracker.logEvent(activity.pageName + StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        AdPrefs.setStyle(3)
        // The flag stays true from the click until onAdPriceReported sets it back to false.
        FirstTaskManager.adShowing = true
        EventTracker.logEvent(activity.pageName + StringDecoder.decode("", ""))
        ActivityTracker.instance.currentActivity?.let { currentActivity ->
            RewardToast.show(
                currentActivity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        AdManager.getInstanceLazy().notifyEvent(1020)
    }

    override fun onAdError(adError: AdErrors) {
        EventTracker.logEvent(activity.pageName + StringDecoder.decode("", ""))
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
        // Only uuid, adId and requestId come from the report; the other six arguments are empty
        // strings, and slotId, platformId, price and adActivityTime go unread.
        AdParamChecks.checkAdParams(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        FirstTaskManager.adShowing = false
        EventTracker.logEvent(activity.pageName + StringDecoder.decode("", ""))
    }
}
