/*
 * Turns ad callbacks for the walk home fragment into tracking events, a delayed follow-up ad and
 * task reports. A click sends the activity back, then loads slot 1020 into the fragment's ad
 * frame. A price report checks its fields, raises the weekly count and later reports a reward
 * event to the server and submits a local task. Both coroutines run in the fragment's
 * lifecycleScope, so they stop when that scope ends.
 */
package com.b.w.mob.ui.home.normal

import app.lifecycle2.ActivityTracker
import adload.AdLoadCallback
import adload.AdManager
import ad.core.AdEventListener as AdEventCallback
import ad.core.AdParamChecks
import ad.core.AdPresenter
import androidx.lifecycle.lifecycleScope
import app.error.AdErrors
import event.AdRewardEvent
import app.ads3.FirstTaskManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.strings.StringDecoder
import tasks.TaskStatsManager
import app.tracking.EventTracker

class AdEventListener(
    private val fragment: WalkHomeFragment
) : AdEventCallback {
    override fun onAdShown() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        EventTracker.reportEvent(StringDecoder.decode("", ""))
        fragment.popActivityBack()
        fragment.lifecycleScope.launch {
            // The ten-second wait comes before the readiness check, so the check sees the ad state
            // as it is after the delay.
            delay(10000)
            if (AdManager.getInstance().isAdReadyForSize(1020, 0, 0)) {
                AdManager.getInstance().loadAd(
                    1020,
                    callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            // The activity is read when loading finishes, not when the click
                            // happened; if none is tracked, the loaded ad is dropped without being
                            // shown.
                            val visibleActivity = ActivityTracker.instance.currentActivity
                            if (visibleActivity != null) {
                                adFlyweight. showIn(
                                    visibleActivity,
                                    fragment.binding.adFrame,
                                    null
                                )
                            }
                        }

                        override fun onAdFailed() {
                        }
                    },
                    lifecycleScope = fragment.lifecycleScope,
                )
            }
        }
    }

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        // The weekly count is raised at once on every report, before and apart from the
        // resumed-only work below.
        TaskStatsManager. incrementWeeklyCount()
        // The block does not run until the fragment is resumed, so reporting waits while the
        // fragment is in the background.
        fragment.lifecycleScope.launchWhenResumed {
            val loadConfig = FirstTaskManager. loadConfig()
            // The price plus the configured amount decides which task code is reported
            val taskTypeCode = if (price + (loadConfig?.bonus ?: 0) > 3000000) {
                StringDecoder.decode("", "")
            } else StringDecoder.decode("", "")
            TaskStatsManager.serverManager.reportTask(
                taskTypeCode,
                AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime),
            )
            TaskStatsManager.localManager.submitTask(StringDecoder.decode("", ""))
        }
    }

    /**
     * Ad errors get no handling here.
     */
    override fun onAdError(error: AdErrors) {
    }
}
