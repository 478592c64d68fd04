/*
 * Handles ad events for a NewDistanceHeightActivity. Each callback records a tracking event named
 * from the activity's page name plus a decoded suffix. A click also shows a reward popup and
 * starts a delayed ad load. The error and price-reported callbacks both route the user the same
 * way: back to the camera check when the reward source check and flag three both pass, otherwise
 * to the optional MsResult.
 */
package com.bw.ad

import ad.core.AdEventListener
import ad.core.AdParamChecks
import adload.AdManager
import androidx.lifecycle.lifecycleScope
import app.ads3.AdPrefs
import app.error.AdErrors
import app.lifecycle2.ActivityTracker
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.ui.reward.RewardToast
import com.b.w.mobile.ui.core.readRewardScene as readRewardSource
import com.bw.ui_measure.data.MsResult
import kotlinx.coroutines.launch
import app.util3.Toaster

class AdCallback(private val result: MsResult?, private val activity: NewDistanceHeightActivity) :
    AdEventListener {

    override fun onAdShown() {
        EventTracker.recordEvent(activity.pageName + StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        val eventName = activity.pageName + StringDecoder.decode("", "")
        EventTracker.dispatchEvent(eventName)
        // The popup needs the current top activity; when none is tracked, only the popup is
        // skipped and the delayed load still starts.
        val topActivity = ActivityTracker.instance.currentActivity
        if (topActivity != null) {
            RewardToast.showRewardPopup(
                topActivity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        // Launching in lifecycleScope ties the delayed load to this activity, so it is cancelled
        // if the activity is destroyed.
        activity.lifecycleScope.launch {
            AdDelayedLoadCoroutine(activity)
        }
    }

    override fun onAdError(adError: AdErrors) {
        val errorMsg = StringDecoder.decode("", "")
        Toaster.showToast(errorMsg)

        val source = readRewardSource()
        if (source != StringDecoder.decode("", "") && AdPrefs.isFlagThreeEnabled()) {
            activity.checkCameraAndStart()
        } else {
            // With a null result, nothing is shown after the error toast.
            result?.let { NewDistanceHeightActivity.showResultOf(activity, it) }
        }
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

        val cacheKeyParam = activity.pageName + StringDecoder.decode("", "")
        EventTracker.saveEvent(cacheKeyParam)

        AdManager.instanceLazy.loadDelayed(2000)

        val source = readRewardSource()
        if (source != StringDecoder.decode("", "") && AdPrefs.isFlagThreeEnabled()) {
            activity.checkCameraAndStart()
        } else {
            // This path opens the result page through openResultPage rather than the static
            // showResultOf used on error.
            result?.let(activity::openResultPage)
        }
    }

}
