/*
 * Completes a withdrawal once the slot 1030 ad, shown by WalletDialog after a SUCCESS eligibility
 * result, reports its price. It runs AdParamChecks on the reported ids, then hands the item's flag
 * back to the dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdInteractionListener
import ad.core.AdParamChecks
import app.error.AdErrors
import api.response.WalletItem

class AdCallback(
    private val dialog: WalletDialog,
    private val walletItem: WalletItem
) : AdInteractionListener {
    override fun onAdShown() {

    }

    override fun onAdClicked() {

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
        requestId: String
    ) {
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
        // This is the same completion path WalletDialog uses when the ad fails or isn't ready. The
        // item gets marked either way, and a null additional passes a null flag.
        dialog.onWithdrawSuccess(walletItem.additional?.flag)
    }
}
