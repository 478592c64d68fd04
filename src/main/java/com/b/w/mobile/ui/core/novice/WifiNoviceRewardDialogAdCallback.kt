/*
 * Handles events for an ad shown inside the novice reward dialog. A reported price is checked and
 * logged, and then slot 1020 is requested. Shows and clicks are each reported, and errors are
 * ignored.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import adload.AdManager
import app.error.AdErrors
import app.strings.StringDecoder
import app.tracking.AdReporter

internal class WifiNoviceRewardDialogAdCallback : AdCallback {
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
        AdReporter.reportWarning(StringDecoder.decode("", ""))
        // The request for slot 1020 is issued only after the price has been checked and the
        // warning reported.
        AdManager.getInstance().requestAd(1020)
    }

    override fun onAdShown() {
        AdReporter.reportAction(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        AdReporter.reportAction(StringDecoder.decode("", ""))
    }

    override fun onAdError(adError: AdErrors) = Unit
}
