package com.b.w.mobile.ui.pwheel

import adcore.AdEventListener
import ad.core.AdParamChecks
import aderror.AdErrors
import viewutil.hideView

class AdEventHandler(private val fragment: PrizeWheelFragment) : AdEventListener {

    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }

    override fun onAdError(adError: AdErrors) {
        fragment.binding.adContainer.hideView()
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
        AdParamChecks.StringDecoder(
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
        fragment.binding.adContainer.hideView()
    }
}
