/*
 * Reward listener for ads shown through WalletAltAdLoadListener, with the same steps as
 * WalletAdRewardListener: shown and clicked events do nothing, an error shows a toast, and a price
 * report leads the reward path.
 */
package com.b.w.mobile.ui.core.wallet

import app.error.AdErrors
import event.AdRewardEvent
import ad.core.AdEventListener
import ad.core.AdParamChecks
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as AdDailyCounter
import app.reward.BusPoster
import app.util3.Toaster
import app.strings.StringDecoder
import api.response.EmptyRewardHolder

class WalletAltAdRewardListener(private val fragment: WalletFragment) : AdEventListener {

    override fun onAdShown() {
        // do nothing

    }

    override fun onAdClicked() {
        // do nothing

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
        requestId: String,
    ) {
        // The check comes before any UI or counter step, and uuid, adId and requestId are the only
        // callback values it receives.
        AdParamChecks.checkAdParams(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId,
        )
        fragment.notifyActivityDismiss()

        fragment.showHintText(StringDecoder.decode("", ""))
        // Reports the ad to the daily task counter with an event built from every callback value
        // except requestId.
        AdDailyCounter.instance.reportTask(StringDecoder.decode("", ""), AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime))
        // post the reward event on the flow bus, keyed by the event's class name
        val event = EmptyRewardHolder()
        // Looked up on each report from the application-scoped provider.
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = EmptyRewardHolder::class.java.name
        // Posted last, after the dismiss, the hint and the task report.
        BusPoster.post(
            "",
            "",
            name,
            core,
            name,
            event,
            0L,
        )
    }

}
