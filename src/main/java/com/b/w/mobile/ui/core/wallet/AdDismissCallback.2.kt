package com.b.w.mobile.ui.core.wallet

import ads.AdListener
import ad.core.AdParamChecks
import errors.AdErrors

internal class AdDismissCallback(
    private val fragment: NewWalletFragment,
    private val refreshOnDismiss: Boolean
) : AdListener {
    override fun onAdShown() {}
    override fun onAdClicked() {
        fragment.noviceAdDialog.dismissAllowingStateLoss()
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
        AdParamChecks.check("", "", uuid, "", "", adId, "", "", requestId)
        if (refreshOnDismiss) {
            NewWalletFragment.updateBalanceAfterAd(fragment)
        }
    }
}
