/*
 * Listens to events from an inline ad shown in a FrameLayout: it hides that container when the ad
 * reports an error or a price, and ignores shown and clicked events.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdEventListener
import android.widget.FrameLayout
import app.error.AdErrors
import app.util3.gone

internal class AdCallback(private val adContainer: FrameLayout) : AdEventListener {
    override fun onAdShown() {

    }

    override fun onAdClicked() {

    }

    override fun onAdError(adError: AdErrors) {
        adContainer.gone()
    }

    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        adContainer.gone()
    }

}
