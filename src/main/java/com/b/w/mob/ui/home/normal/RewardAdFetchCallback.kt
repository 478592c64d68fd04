/*
 * Handles the result of a reward ad load started from the walk home fragment. On success the ad is
 * shown in the fragment's ad frame. Once it reports a price, the day's reward is recorded as
 * claimed by writing the next day's start into zeroTime, the reward views switch to the claimed
 * state, and a completion dialog opens. The dialog's activity handler loads a second ad for slot
 * 1020 in the dialog's lifecycle scope. On a load failure, a toast is shown instead.
 */
package com.b.w.mob.ui.home.normal

import ad.core.AdEventListener as AdEvents
import ad.core.AdPresenter
import ad.core.AdParamChecks
import adload.AdLoadCallback as AdFetchCallback
import adload.AdManager
import app.config2.ServerManager
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.payload.ServerClock
import app.strings.StringDecoder
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import app.util3.truncateToDay
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.wallet.Reward5CompleteDialog

class RewardAdFetchCallback(val fragment: WalkHomeFragment) : AdFetchCallback {
    override fun onAdLoaded(adInstance: AdPresenter) {
        // popActivityBack is also called in the price-report path and the failure path.
        fragment.popActivityBack()
        adInstance.show(
            fragment.requireActivity(), fragment.binding.adFrame,
            object : AdEvents {
                override fun onAdShown() {
                }

                override fun onAdClicked() {

                }

                // A display error only shows a toast; zeroTime is not written, so the reward entry
                // stays available.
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

                    AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId,)
                    fragment.popActivityBack()
                    // Mark the reward as claimed until the start of the next day
                    ServerManager.instance.zeroTime = ServerClock.elapsedMillis().truncateToDay() + 86400000
                    // Uses the same view state that DailyResetCollector sets for a claimed day, so
                    // the screen already agrees before its next emission.
                    fragment.binding.rewardEntry.gone()
                    fragment.binding.rewardCount.visible()
                    fragment.binding.rewardHint.gone()
                    val dialog = Reward5CompleteDialog()
                    dialog.activityHandler = object : ActivityHandler {
                        override fun show(activity: FragmentActivity) {
                            AdManager.instance.loadAd(
                                1020,
                                callback = object : AdFetchCallback {
                                    override fun onAdLoaded(adInstance: AdPresenter) {
                                        // Slot 1020 is marked as shown before display, and null is
                                        // passed as the listener, so events from this ad are not
                                        // handled.
                                        AdManager.instance.markAdShown(1020)
                                        adInstance.show(dialog.requireActivity(), fragment.binding.adFrame, null)
                                    }

                                    override fun onAdFailed() {
                                    }
                                }, scope = dialog.lifecycleScope
                            )
                        }
                    }
                    dialog.show(
                        fragment.requireActivity().supportFragmentManager,
                        StringDecoder.decode("", "")
                    )
                }
            })
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        fragment.popActivityBack()
    }
}
