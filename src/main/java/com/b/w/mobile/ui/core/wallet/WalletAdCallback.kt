/*
 * Handles events from an ad shown on the wallet screen: an error closes the loading dialog with a
 * toast, and each reported ad price starts a withdrawal of the adapter's current item or, once
 * none remain, ends the flow. Clicks and shows are ignored.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import api.response.WalletManager
import app.error.AdErrors
import app.strings.StringDecoder
import app.util3.Toaster
import app.tracking.EventTracker

class WalletAdCallback(private val activity: CWalletActivity) : AdListener {

    override fun onAdError(adError: AdErrors) {
        activity.dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
    }

    override fun onAdShown() {
    }

    override fun onAdPriceReported(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
    ) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        EventTracker.trackEvent(StringDecoder.decode("",""))
        // Continue with the item at the current position while any remain
        if (CWalletActivity.getListAdapterOf(activity).position < activity.getListAdapter().items.size) {
            val w = activity.getListAdapter().items[activity.getListAdapter().position]
            // The loading dialog stays open on this branch, and the withdrawal's outcome goes to a
            // CWalletWithdrawResultListener built on the same activity.
            WalletManager.withdrawItem(w, CWalletWithdrawResultListener(activity))
        } else {
            // Reached once the position is at or past the item count, e.g. position 3 with 3
            // items, or position 0 with an empty list.
            EventTracker.submitEvent(StringDecoder.decode("", ""))
            activity.dismissLoadingDialog()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

}
