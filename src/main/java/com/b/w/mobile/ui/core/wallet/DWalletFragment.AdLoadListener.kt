/*
 * Handles ad callbacks for the wallet screen's ad and drives the hosting DWalletFragment and the
 * app-wide event bus. A click asks AdManager for another ad, an error calls the fragment's
 * notifyActivityDismiss and shows a toast, and a reported price checks the ad parameters, shows a
 * hint, reports a task and posts a reward holder. The shown callback does nothing.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.fragment.app.FragmentActivity
import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import app.error.AdErrors
import app.reward.BusPoster
import app.strings.StringDecoder
import app.util3.Toaster
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskStatsManager
import api.response.EmptyRewardHolder
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import adload.AdManager
import adsize.AdSizeHelper
import event.AdRewardEvent

class AdLoadListener(
    private val fragment: DWalletFragment,
    private val activity: FragmentActivity
): AdListener {
    override fun onAdShown() {

    }

    override fun onAdClicked() {
        // The request size comes from AdSizeHelper for the activity, and the last argument is the
        // wallet_ad_size dimension converted from float pixels to Int, which truncates any
        // fraction.
        AdManager.instanceLazy.requestAd(
            1040,
            AdSizeHelper.getAdSize(activity),
            fragment.resources.getDimension(R.dimen.wallet_ad_size).toInt()
        )
    }

    override fun onAdError(adError: AdErrors) {
        fragment.notifyActivityDismiss()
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

        fragment.showHintText(StringDecoder.decode("", ""))

        // The AdRewardEvent carries the reported uuid, slot, platform, ad id, price and activity
        // time unchanged.
        TaskStatsManager.reportTask(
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

        val rewardHolder = EmptyRewardHolder()
        // The bus core is the application-scoped FlowBusCore view model, and the holder's class
        // name serves as the event key passed to BusPoster.
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = EmptyRewardHolder::class.java.name
        BusPoster.post("", "", name, core, name, rewardHolder, 0L)
    }
}
