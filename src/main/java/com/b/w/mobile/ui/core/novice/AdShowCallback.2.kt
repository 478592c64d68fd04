/*
 * Handles the ad load result for the reward dialog. On success it logs the load and shows the ad
 * in the dialog's adContainer, with NoAdRetryListener receiving its events; failures do nothing.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import adload.AdLoadCallback as AdShowListener
import app.lifecycle2.ActivityTracker
import app.strings.StringDecoder
import app.tracking.EventTracker

/**
 * 广告展示回调。
 */
internal class AdShowCallback(private val dialog: NoviceERewardDialog) : AdShowListener {
    override fun onAdFailed() {
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.trackLoaded(dialog.getTrackingName() + StringDecoder.decode("", ""))
        val activity = ActivityTracker.instance.currentActivity
        // With no current activity, the loaded ad is not shown.
        if (activity != null) {
            adFlyweight.show(activity, dialog.binding.adContainer, NoAdRetryListener(dialog))
        }
    }
}
