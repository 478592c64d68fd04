/*
 * Shows a held reward ad inside the novice reward dialog's layout and, after a click, may load and
 * show a second ad on internalSlot. run() waits one second, takes the current activity and shows
 * the ad. Its listener closes the reward dialog on a click or an error. On a price report it
 * stores an AdRewardEvent in FirstTaskManager.cachedConfig and calls deliverRewardContent. The
 * follow-up runs in the dialog's lifecycleScope, so it stops if that scope is cancelled during the
 * five-second wait.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdLoadCallback
import adload.AdManager
import event.AdRewardEvent
import app.ads3.FirstTaskManager
import envcheck.EnvChecker
import app.error.AdErrors
import app.lifecycle2.ActivityTracker
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.readRewardScene
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * internalSlot is used only for the follow-up loadAd; the first ad is the AdPresenter passed in
 * already loaded.
 */
internal class NoviceRewardLoadTask(
    private val adFlyweight: AdPresenter,
    private val dialog: NoviceDRewardDialog,
    private val internalSlot: Int,
) {
    /** 延迟 1 秒后展示广告；其回调 onAdClicked 后延迟 5 秒，EnvChecker.isRestricted() 为 false 时再加载并展示下一条广告 */
    suspend fun run() {
        delay(1000L)
        // If no activity is tracked after the delay, run returns without showing anything or
        // registering a listener.
        val activity = ActivityTracker.instance.currentActivity ?: return
        adFlyweight.show(activity, dialog.binding.layout, object : AdEventListener {
            override fun onAdShown() {
                EventTracker.sendEvent(readRewardScene() + StringDecoder.decode("", ""))
            }

            override fun onAdClicked() {
                // A click closes the dialog and marks the novice reward as seen before the
                // follow-up starts.
                dialog.rewardDialogLazy.value.dismissAllowingStateLoss()
                dialog.markNoviceRewardSeen()
                EventTracker.trackEvent(readRewardScene() + StringDecoder.decode("", ""))
                dialog.lifecycleScope.launch {
                    AdManager.getInstanceLazy().reportAdStep(
                        1040, activity.resources.getDimension(R.dimen.x48).toInt()
                    )
                    delay(5000L)
                    // The device refresh and the EnvChecker test happen after the five-second
                    // wait, so they reflect the state at that time, not at the click.
                    DeviceInfo.instance.refresh()
                    if (!EnvChecker.isRestricted()) {
                        EventTracker.reportEvent(readRewardScene() + StringDecoder.decode("", ""))
                        // onAdFailed is empty, so a failed load ends the chain with nothing shown
                        // and no event sent.
                        AdManager.getInstanceLazy().loadAd(internalSlot, callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                AdManager.getInstanceLazy().reportAdStep(1020)
                                EventTracker.logAdEvent(readRewardScene() + StringDecoder.decode("", ""))
                                // The follow-up uses whichever activity is current when loading
                                // finishes, which can differ from the first one.
                                val act = ActivityTracker.instance.currentActivity ?: return
                                adFlyweight.show(act, dialog.binding.layout, object : AdEventListener {
                                    override fun onAdShown() {
                                        EventTracker.trackEvent(readRewardScene() + StringDecoder.decode("", ""))
                                    }

                                    override fun onAdClicked() {
                                        EventTracker.trackEvent(readRewardScene() + StringDecoder.decode("", ""))
                                    }

                                    // Errors from the second ad are ignored, with no toast or
                                    // button reset.
                                    override fun onAdError(adError: AdErrors) {
                                    }

                                    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                                        EventTracker.recordEvent(readRewardScene() + StringDecoder.decode("", ""))
                                    }
                                })
                            }

                            override fun onAdFailed() {
                            }
                        }, scope = dialog.lifecycleScope)
                    }
                }
            }

            override fun onAdError(adError: AdErrors) {
                dialog.rewardDialogLazy.value.dismissAllowingStateLoss()
                Toaster.showToast(StringDecoder.decode("", ""))
                // Making the button clickable again lets the user tap it again after the failed
                // show.
                dialog.binding.button.setClickable(true)
            }

            override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                EventTracker.recordEvent(readRewardScene() + StringDecoder.decode("", ""))
                // The reward record comes from the price report, not from the click, and is cached
                // before the reward content is delivered.
                FirstTaskManager.cachedConfig = AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                dialog.deliverRewardContent()
            }
        })
    }
}
