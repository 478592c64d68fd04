package com.b.w.mobile.ui.core.wallet

import ads.AdInteractionListener
import ad.core.AdParamChecks
import aderror.AdErrors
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
        dialog.onWithdrawSuccess(walletItem.additional?.flag)
    }
}
