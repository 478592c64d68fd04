/*
 * Receives events for an ad shown in the wallet fragment. Shown and click events are ignored, and
 * an error only shows a toast. A price report drives the reward path. Its parameters are checked,
 * the fragment gets its dismiss notice and shows a hint, the task is reported to the config store
 * with an AdRewardEvent built from the report, and an EmptyRewardHolder is posted on the
 * application-scoped bus.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import ad.core.AdParamChecks
import api.response.EmptyRewardHolder
import event.AdRewardEvent
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ConfigStore
import app.error.AdErrors
import app.util3.Toaster
import app.reward.BusPoster
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class WalletAdEventListener(val fragment: CWalletFragment) : AdEventListener {
    override fun onAdShown() {

    }

    override fun onAdClicked() {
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
            requestId
        )

        fragment.notifyActivityDismiss()

        fragment.showHintText(StringDecoder.decode("", ""))

        // The report fields are copied into the event unchanged, while requestId goes only to the
        // parameter check.
        ConfigStore.instance.reportTask(
            StringDecoder.decode("", ""),
            AdRewardEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime
            )
        )

        BusPoster.postToBus("",
            "",
            EmptyRewardHolder::class.java.name,
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java),
            EmptyRewardHolder::class.java.name,
            EmptyRewardHolder(),
            0L
        )
    }
}
