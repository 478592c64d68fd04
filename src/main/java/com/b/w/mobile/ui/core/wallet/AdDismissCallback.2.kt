/*
 * Handles ad events for the wallet screen. A click closes the fragment's novice ad dialog, and a
 * reported price first passes its uuid, adId and requestId to AdParamChecks, then refreshes the
 * balance.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import app.error.AdErrors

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
        // With refreshOnDismiss false, only the check runs and the shown balance is left as it
        // was.
        if (refreshOnDismiss) {
            NewWalletFragment.updateBalanceAfterAd(fragment)
        }
    }
}
