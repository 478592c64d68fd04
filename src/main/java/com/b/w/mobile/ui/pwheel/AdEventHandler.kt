/*
 * Reacts to ad display events for the prize wheel fragment. Shown and clicked events are ignored,
 * while an error or a price report both call gone() on the fragment's ad container; a price report
 * first passes its uuid, ad id and request id to AdParamChecks.checkAdParams.
 */
package com.b.w.mobile.ui.pwheel

import ad.core.AdEventListener
import ad.core.AdParamChecks
import app.error.AdErrors
import app.util3.gone

class AdEventHandler(private val fragment: PrizeWheelFragment) : AdEventListener {

    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }

    override fun onAdError(adError: AdErrors) {
        fragment.binding.adContainer.gone()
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
        fragment.binding.adContainer.gone()
    }
}
