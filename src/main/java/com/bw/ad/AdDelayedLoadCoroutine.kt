package com.bw.ad

import adload.AdLoadCallback
import adload.AdManager
import ad.core.AdPresenter
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ActivityTracker
import app.state.DeviceInfo
import envcheck.EnvChecker
import kotlinx.coroutines.delay

/**
 * Follow-up of an ad click on the height screen (AdCallback.onAdClicked), as AdLoadCallback.onAdClicked does it for
 * the photo screen: request slot 1020, wait 5 s, refresh the device state and, unless the environment is restricted,
 * show that ad over the current screen.
 */
internal suspend fun AdDelayedLoadCoroutine(activity: NewDistanceHeightActivity) {
    AdManager.instance.requestAd(1020)
    delay(5000)
    DeviceInfo.instance.refresh()
    if (EnvChecker.isRestricted()) return
    AdManager.instance.showAd(1020, callback = object : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            val current = ActivityTracker.instance.currentActivity ?: return
            adFlyweight.show(current, activity.binding.rootView, null)
        }

        override fun onAdFailed() {}
    }, scope = activity.lifecycleScope)
}
