package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import app.error.AdErrors

/**
 * Ad listener that dismisses the ad loading dialog on click and, if requested,
 * shows the all-withdraw progress once the ad reports its price.
 */
class AdLoadCallback(
    private val activity: DWalletActivity,
    private val withdrawAfterLoad: Boolean,
) : AdListener {
    override fun onAdClicked() {
        activity.adLoadingDialog.dismissAllowingStateLoss()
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
        requestId: String,
    ) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        if (withdrawAfterLoad) {
            activity.showAllWithdrawProgress()
        }
    }

    override fun onAdShown() {
    }
}
