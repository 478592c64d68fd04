/*
 * Handles events from the ad shown before a withdrawal. After the ad reports its price, the item
 * selected in the activity's adapter is withdrawn, and WalletV2WithdrawResultListener handles the
 * result. Ad errors close the loading dialog and show a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import api.response.WalletManager
import app.error.AdErrors
import app.util3.Toaster
import app.strings.StringDecoder

class WalletV2WithdrawAdListener(
    private val activity: WalletActivityV2,
) : AdListener {
    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }

    override fun onAdError(adError: AdErrors) {
        activity.dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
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

        // The selected position is checked against the item count. An out-of-range position ends
        // the flow by closing the loading dialog and showing a toast.
        if (activity.adapter.position < activity.adapter.items.size) {
            val item = activity.adapter.items[activity.adapter.position]
            WalletManager.withdrawItem(item, WalletV2WithdrawResultListener(activity))
        } else {
            activity.dismissLoadingDialog()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }
}
