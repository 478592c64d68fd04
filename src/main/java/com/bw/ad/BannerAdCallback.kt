/*
 * Listens for an ad load. Each outcome logs an event prefixed with the activity's page name, and a
 * loaded ad is shown in the binding's container.
 */
package com.bw.ad

import ad.core.AdPresenter
import adload.AdLoadCallback as AdLoadListener
import app.lifecycle2.ActivityTracker
import app.strings.StringDecoder
import app.tracking.EventTracker

class BannerAdCallback(
    private val activity: NewCatchPhotoActivity
) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.logEvent(activity.pageName + StringDecoder.decode("", ""))
        // If no activity is tracked as current, the ad is not shown; showing passes an
        // InterstitialAdCallback to receive the shown ad's later events.
        ActivityTracker.instance.currentActivity?.let { currentActivity ->
            adFlyweight.show(currentActivity, activity.viewBinding.container, InterstitialAdCallback(activity))
        }
    }

    override fun onAdFailed() {
        EventTracker.logEvent(activity.pageName + StringDecoder.decode("", ""))
    }
}
