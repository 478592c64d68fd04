/*
 * Listens to a shown reward ad for the wallet fragment and treats the price report as the reward
 * moment: it checks ad parameters, dismisses the fragment's indicator, shows a hint, reports the
 * wallet task and posts a reward event on the app-wide bus.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import app.error.AdErrors
import event.AdRewardEvent
import api.response.EmptyRewardHolder
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskManager
import app.util3.Toaster
import app.reward.BusPoster
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class RewardAdListener(private val fragment: DWalletFragment) : AdListener {

    /**
     * Show and click need no action, because the reward flow runs only from onAdPriceReported.
     */
    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }

    /**
     * Unlike the price-report path, an error only shows a toast and does not call
     * notifyActivityDismiss.
     */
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
        AdParamChecks.checkAdParams("", "",
            uuid, "", "", adId,
            "", "", requestId)

        fragment.notifyActivityDismiss()
        fragment.showHintText(StringDecoder.decode("", ""))
        // The event carries six of the reported values; requestId goes only to the parameter
        // check.
        TaskManager.reportTask(StringDecoder.decode("", ""), AdRewardEvent(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime,
        ))

        // Post an empty reward event to the application-wide flow bus, keyed by its class name
        val empty = EmptyRewardHolder()
        // The bus lives in an application-scoped view model, so receivers outside this fragment
        // can collect it.
        val bus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val busKey = EmptyRewardHolder::class.java.name
        BusPoster.postToBus("", "", busKey, bus, busKey, empty, 0L)
    }
}
