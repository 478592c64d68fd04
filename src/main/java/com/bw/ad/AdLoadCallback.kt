/*
 * Handles ad events for a NewCatchPhotoActivity; most events append a decoded suffix to the
 * activity's page name and pass it to AdReporter.EventTracker. A click can show a reward popup,
 * then starts a coroutine that requests slot 1020, waits five seconds, refreshes DeviceInfo and
 * shows slot 1020 only when EnvChecker.check() returns false. A price report requests slot 2000
 * and then runs recognition on the file path and photo type given at construction.
 */
package com.bw.ad

import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import adload.AdManager
import androidx.lifecycle.lifecycleScope
import envcheck.EnvChecker
import app.error.AdErrors
import app.lifecycle2.ActivityTracker
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.tracking.AdReporter
import app.ui.reward.RewardToast
import app.util3.Toaster
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdLoadCallback(
    private val activity: NewCatchPhotoActivity,
    private val filePath: String,
    private val photoType: Int
) : AdCallback {

    override fun onAdShown() {
        AdReporter.EventTracker.reportEvent(
            activity.pageName + StringDecoder.decode("", "")
        )
    }

    override fun onAdClicked() {
        AdReporter.EventTracker.recordEvent(
            activity.pageName + StringDecoder.decode("", "")
        )
        val currentAct = ActivityTracker.instance.currentActivity
        // When ActivityTracker has no current activity, no popup appears, but the follow-up
        // coroutine still starts.
        if (currentAct != null) {
            RewardToast.showRewardPopup(
                currentAct,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        // Runs in the activity's lifecycleScope, so destroying the activity during the five-second
        // wait cancels the follow-up ad.
        activity.lifecycleScope.launch {
            AdManager.instance.requestAd(1020)
            delay(5000)
            DeviceInfo.instance.refresh()
            if (!EnvChecker.check()) {
                AdReporter.EventTracker.logEvent(
                    activity.pageName + StringDecoder.decode("", "")
                )
                AdManager.instance.showAd(
                    1020,
                    callback = BannerAdCallback(activity),
                    scope = activity.lifecycleScope
                )
            }
        }
    }

    override fun onAdError(adError: AdErrors) {
        Toaster.showToast(StringDecoder.decode("", ""))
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
        AdReporter.EventTracker.postEvent(
            activity.pageName + StringDecoder.decode("", "")
        )
        // Recognition starts only from this price report; onAdError shows a toast and never calls
        // recognizeFileAt.
        AdManager.instance.requestAd(2000)
        activity.recognizeFileAt(filePath, photoType)
    }
}
