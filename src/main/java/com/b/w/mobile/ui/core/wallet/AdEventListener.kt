/*
 * Reacts to a shown ad's callbacks for the wallet screen. Errors raise a toast, and shown or
 * clicked events do nothing. A price report ends the ad flow. It checks the ad parameters and
 * closes the activity's ad dialog. It then shows loading text and reports the task with an
 * AdRewardEvent built from the report. Last, it posts an EmptyRewardHolder on the
 * application-scoped FlowBusCore so other listeners hear of the reward.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdEventCallback
import ad.core.AdParamChecks
import app.reward.BusPoster
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as AppConfig
import app.error.AdErrors
import app.util3.Toaster
import event.AdRewardEvent
import app.strings.StringDecoder
import api.response.EmptyRewardHolder
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class AdEventListener(private val activity: CWalletActivity) : AdEventCallback {
    override fun onAdShown() {
        // No action needed
    }

    override fun onAdClicked() {
        // No action needed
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
        activity.dismissAdDialog()
        activity.showLoadingText(StringDecoder.decode("", ""))
        // The event carries every reported field except requestId, which only goes to the
        // parameter check above.
        AppConfig.reportTask(
            StringDecoder.decode("", ""),
            AdRewardEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime,
            ),
        )
        val event = EmptyRewardHolder()
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        // The holder's class name fills both key arguments, so subscribers keyed on
        // EmptyRewardHolder receive it.
        val eventKey = EmptyRewardHolder::class.java.name
        BusPoster.postToBus(
            "",
            "",
            eventKey,
            core,
            eventKey,
            event,
            0L,
        )
    }
}
