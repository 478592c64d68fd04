/*
 * Listens to ad events: a click closes the activity's novice ad dialog, and a reported price asks
 * the activity for a lucky draw only when luckyDraw is true.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import ad.core.AdParamChecks
import app.error.AdErrors

class AdDismissCallback(
    private val activity: NewWalletActivity,
    private val luckyDraw: Boolean,
) : AdEventListener {

    override fun onAdShown() {}

    override fun onAdClicked() {
        // Allows state loss so a click that arrives after the activity saved its state still
        // closes the dialog.
        activity.noviceAdDialog.dismissAllowingStateLoss()
    }

    override fun onAdError(adError: AdErrors) {}

    override fun onAdPriceReported(
        uuid: String, slotId: Int, platformId: Int, adId: String,
        price: Long, adActivityTime: Long, requestId: String
    ) {
        AdParamChecks.checkAdParams(
            "", "", uuid, "", "", adId, "", "", requestId,
        )

        if (luckyDraw) activity.onLuckyDrawRequested()
    }

}
