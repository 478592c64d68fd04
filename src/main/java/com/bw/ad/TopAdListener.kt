/*
 * Handles events for the ad that NewResultShowActivity places in adFrameLayout. An error or a
 * price report hides that frame through the activity's view binding, while shown and click events
 * do nothing.
 */
package com.bw.ad

import ad.core.AdParamChecks
import ad.core.AdEventListener as AdPresenterListener
import app.error.AdErrors
import app.util3.gone

class TopAdListener(private val activity: NewResultShowActivity) : AdPresenterListener {
    override fun onAdShown() {

    }

    override fun onAdClicked() {

    }

    override fun onAdError(adError: AdErrors) {
        activity.getViewBinding().adFrameLayout.gone()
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
        // Only uuid, adId and requestId come from the report here.
        AdParamChecks.checkAdParams(
            "",
            "",
            uuid, "", "",
            adId,
            "",
            "",
            requestId,
        )
        activity.getViewBinding().adFrameLayout.gone()
    }
}
