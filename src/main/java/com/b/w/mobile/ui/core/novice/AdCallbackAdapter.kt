/*
 * Turns ad callbacks into tracking events. A click is logged through EventTracker.logEvent. A
 * reported price first passes the ad identifiers to AdParamChecks.checkAdParams and then emits an
 * event.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import app.error.AdErrors
import app.strings.StringDecoder
import app.tracking.EventTracker

/**
 * Ad callback that reports clicks and the details of a shown ad.
 */
class AdCallbackAdapter : AdCallback {
    override fun onAdShown() {}

    override fun onAdClicked() {
        EventTracker.logEvent(StringDecoder.decode("", ""))
    }

    override fun onAdError(adError: AdErrors) {}

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // Only uuid, adId and requestId are passed from the parameters. slotId, platformId, price
        // and adActivityTime are not passed on.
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
        EventTracker.emitEvent(StringDecoder.decode("", ""))
    }
}
