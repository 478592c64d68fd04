/*
 * Listens to reward ads for DWalletFragment: a click closes the fragment's loading dialog, and a
 * reported price checks the ad parameters and, when refreshWallet is set, refreshes the wallet
 * through DWalletFragment.refreshAfterReward. The shown and error callbacks do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import app.error.AdErrors
import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks

class RewardAdListener(
    private val fragment: DWalletFragment,
    val refreshWallet: Boolean
) : AdListener {
    override fun onAdShown() {

    }

    override fun onAdClicked() {
        // dismissAllowingStateLoss lets the dialog close even after the fragment's state has been
        // saved, where a plain dismiss would throw.
        fragment.loadingDialog.dismissAllowingStateLoss()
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

        if(refreshWallet){
            DWalletFragment.refreshAfterReward(fragment)
        }
    }
}
