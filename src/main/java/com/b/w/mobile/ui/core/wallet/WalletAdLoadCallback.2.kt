/*
 * Handles the result of loading an ad for the wallet screen. On success it closes the ad dialog
 * and shows the ad in the activity's ad container, while a show error or a load failure only shows
 * a toast. When the ad reports its price, the parameters are checked and a loading text is shown.
 * The reward event is then reported through TaskLimiter, and an EmptyRewardHolder is posted to the
 * application-scoped FlowBusCore, keyed by that class name, with no delay.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdLoadCallback
import event.AdRewardEvent
import android.widget.FrameLayout
import api.response.EmptyRewardHolder
import app.config2.TaskLimiter
import app.error.AdErrors
import app.reward.BusPoster
import app.strings.StringDecoder
import app.util3.Toaster
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class WalletAdLoadCallback(private val activity: DWalletActivity) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        activity.dismissAdDialog()
        val adContainer: FrameLayout = activity.getViewBinding().adContainer
        adFlyweight.show(activity, adContainer, object : AdListener {
            override fun onAdClicked() {
            }

            override fun onAdShown() {
            }

            override fun onAdError(adError: AdErrors) {
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                activity.dismissAdDialog()
                activity.showLoadingText(StringDecoder.decode("", ""))
                // The AdRewardEvent carries every reported value except requestId, which goes only
                // to the parameter check.
                TaskLimiter.instance.reportTask(StringDecoder.decode("", ""), AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime))
                val rewardHolder = EmptyRewardHolder()
                val flowBusCore = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                BusPoster.postToBus("", "", EmptyRewardHolder::class.java.name, flowBusCore, EmptyRewardHolder::class.java.name, rewardHolder, 0L)
            }
        })
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        activity.dismissAdDialog()
    }
}
