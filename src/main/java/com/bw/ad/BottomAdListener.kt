/*
 * Receives events for the ad that NewResultShowActivity shows in its root view. Shown, click and
 * error events do nothing, and a price report only hands its uuid, ad id and request id to
 * AdParamChecks.
 */
package com.bw.ad

import ad.core.AdParamChecks
import ad.core.AdEventListener as AdPresenterListener
import app.error.AdErrors

class BottomAdListener : AdPresenterListener {

    override fun onAdShown() {

    }

    override fun onAdClicked() {

    }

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
        AdParamChecks.checkAdParams(
            "",
            "",
            uuid, "", "",
            adId,
            "",
            "",
            requestId,
        )
    }
}
