/*
 * Listens to a withdraw-related ad and ignores shown, click and error events. When a price is
 * reported, it checks the ad parameters and may notify the activity that the guide was dismissed.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import app.error.AdErrors

//广告监听
class WithdrawAdListener(private val showGuide : Boolean, private val activity: CWalletActivity) : AdListener {
    override fun onAdShown() {}
    override fun onAdClicked() {}
    override fun onAdError(adError: AdErrors) {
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
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        // This runs only when the listener was built with showGuide true, and it comes after the
        // parameter check.
        if (showGuide) CWalletActivity.onGuideDismissed(activity)
    }
}
