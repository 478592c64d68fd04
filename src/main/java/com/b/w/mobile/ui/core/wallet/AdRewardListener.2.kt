/*
 * Turns a reported ad price into a withdrawal of the wallet item selected in the activity's list,
 * and hands the result to WithdrawResultCallback. An out-of-range selection or an ad error closes
 * the loading dialog and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import api.response.WalletManager
import app.error.AdErrors
import app.util3.Toaster
import com.b.w.mobile.ui.core.wallet.ClickTracker as ReportHelper
import app.strings.StringDecoder

class AdRewardListener(private val activity: NewWalletActivity) : AdListener {
    override fun onAdShown() {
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
        AdParamChecks.checkParams("", "", uuid, "", "", adId, "", "", requestId)
        ReportHelper.logStart(StringDecoder.decode("", ""))
        // The withdrawal starts only when the position indexes an existing item; with 3 items,
        // position 3 goes to the else branch instead of throwing.
        if (NewWalletActivity.adapterOf(activity).position < activity.listAdapter.getItems().size) {
            WalletManager.withdrawItem(
                activity.listAdapter.getItems()[activity.listAdapter.position],
                WithdrawResultCallback(activity)
            )
        } else {
            ReportHelper.logEnd(StringDecoder.decode("", ""))
            activity.dismissLoadingDialog()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

    /**
     * An ad error ends the flow without any withdrawal.
     */
    override fun onAdError(adError: AdErrors) {
        activity.dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
    }
}
