/*
 * Ad event listener that ignores shown, click and error events; only a price report does work,
 * passing its ids to a parameter check and then loading 1030.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import app.error.AdErrors
import adload.AdManager

class EmptyAdListener : AdListener {
    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }

    override fun onAdError(error: AdErrors) {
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
            "", "",
            uuid, "", "",
            adId, "", "",
            requestId
        )
        // Runs after the check on every price report, so each report triggers one further load.
        AdManager.instanceLazy.loadAd(1030)
    }
}
