package com.b.w.mobile.ui.core.wallet

import ad.AdListener
import ad.core.AdParamChecks
import errors.AdError
import NordeDex.AdManager

class EmptyAdListener : AdListener {
    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }

    override fun onAdError(error: AdError) {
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
        AdManager.instanceLazy.loadAd(1030)
    }
}
