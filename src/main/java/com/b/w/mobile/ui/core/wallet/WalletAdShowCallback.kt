/*
 * Ad show listener whose price report drives the wallet reward flow: after checking the reported
 * identifiers it closes the ad dialog, shows loading text, reports the task to the server and
 * posts an empty reward holder on the application-scope flow bus. Errors only show a toast, and
 * shown and clicked events do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import ad.core.AdParamChecks
import api.response.EmptyRewardHolder
import app.error.AdErrors
import app.reward.BusPoster
import app.strings.StringDecoder
import app.util3.Toaster
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskReporter
import event.AdRewardEvent

class WalletAdShowCallback(private val activity: NewWalletActivity) : AdEventListener {

    override fun onAdShown() {}

    override fun onAdClicked() {}

    override fun onAdError(adError: AdErrors) {
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdPriceReported(
        uuid: String, slotId: Int, platformId: Int, adId: String,
        price: Long, adActivityTime: Long, requestId: String
    ) {
        AdParamChecks.checkAdParams(
            "", "", uuid, "", "", adId, "", "", requestId,
        )

        activity.dismissAdDialog()
        activity.showLoadingText(StringDecoder.decode("", ""))

        // The event carries every reported value except requestId, which is only passed to the
        // parameter check.
        TaskReporter.reportTask(
            taskPosition = StringDecoder.decode("", ""),
            serverTaskParams = AdRewardEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime
            )
        )

        // The holder's fully qualified class name serves as the bus key and is passed twice,
        // alongside the shared FlowBusCore.
        val rewardHolder = EmptyRewardHolder()
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = EmptyRewardHolder::class.java.name
        BusPoster.postToBus(
            "", "", name,
            core, name,
            rewardHolder, 0L
        )
    }

}
