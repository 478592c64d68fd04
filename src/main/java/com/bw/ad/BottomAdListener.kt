package com.bw.ad

import ad.core.AdParamChecks
import adcore.AdPresenterListener
import aderror.AdError

class BottomAdListener : AdPresenterListener {

    override fun onAdShown() {

    }

    override fun onAdClicked() {

    }

    override fun onAdError(adError: AdError) {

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
