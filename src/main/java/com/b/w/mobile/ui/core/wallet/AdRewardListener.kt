/*
 * Reacts to rewarded-ad callbacks for DWalletActivity. On an error it closes the ad dialog and
 * shows a toast. When a price is reported it shows loading text, reports a task carrying the ad's
 * details, and posts an EmptyRewardHolder on the app-scoped FlowBusCore. When an ad is shown it
 * requests another ad at once. activity drives the dialogs and resources, while adSizeActivity is
 * used only to measure the ad size.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import adload.AdManager
import event.AdRewardEvent
import adsize.AdSizeHelper
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskCounter
import app.error.AdErrors
import app.util3.Toaster
import app.strings.StringDecoder
import api.response.EmptyRewardHolder
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

/**
 * 激励广告监听器：奖励后上报任务并通过事件总线发送 EmptyRewardHolder
 */
class AdRewardListener(
    private val activity: DWalletActivity,
    private val adSizeActivity: DWalletActivity
) : AdListener {
    override fun onAdError(adError: AdErrors) {
        activity.dismissAdDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        activity.showLoadingText(StringDecoder.decode("", ""))
        TaskCounter.reportTask(StringDecoder.decode("", ""), AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime))
        val rewardHolder = EmptyRewardHolder()
        val flowBusCore = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val eventKey = EmptyRewardHolder::class.java.name
        // The key is the fully qualified class name, so only subscribers listening under
        // EmptyRewardHolder's name receive this event.
        flowBusCore.postEvent(eventKey, rewardHolder, 0L)
    }

    override fun onAdShown() {
        AdManager.instanceLazy
            .requestAd(
                1040,
                AdSizeHelper.getAdSize(adSizeActivity),
                activity.resources.getDimension(R.dimen.Db2bD438bbb).toInt()
            )
    }

    override fun onAdClicked() {}
}
