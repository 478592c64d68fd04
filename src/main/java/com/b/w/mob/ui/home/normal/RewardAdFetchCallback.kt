package com.b.w.mob.ui.home.normal

import ad.core.AdEvents
import ad.core.AdInstance
import ad.core.AdParamChecks
import ad.fetch.AdFetchCallback
import NordeDex.AdManager
import app.config2.ServerManager
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.payload.AppTimeProvider
import app.strings.StringDecoder
import app.util3.Toaster
import app.util3.LogTarget
import app.util3.hideView
import app.util3.showView
import app.util3.truncateToDay
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.wallet.Reward5CompleteDialog

class RewardAdFetchCallback(val fragment: WalkHomeFragment) : AdFetchCallback {
    override fun onAdLoaded(adInstance: AdInstance) {
        fragment.popActivityBack()
        adInstance.show(
            fragment.requireActivity(), fragment.binding.adFrame,
            object : AdEvents {
                override fun onAdShown() {
                }

                override fun onAdClicked() {

                }

                override fun onAdError(adError: AdErrors) {
                    Toaster.logPair("", "", LogTarget.DEFAULT)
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
                    ServerManager.instance.zeroTime = truncateToDay(AppTimeProvider.elapsedMillis()) + 86400000
                    fragment.binding.rewardEntry.hideView()
                    fragment.binding.rewardCount.showView()
                    fragment.binding.rewardHint.hideView()
                    val dialog = Reward5CompleteDialog()
                    dialog.activityHandler = object : ActivityHandler {
                        override fun show(activity: FragmentActivity) {
                            AdManager.instance.loadAd(
                                1020,
                                callback = object : AdFetchCallback {
                                    override fun onAdLoaded(adInstance: AdInstance) {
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
        Toaster.logPair("", "", LogTarget.DEFAULT)
        fragment.popActivityBack()
    }
}
