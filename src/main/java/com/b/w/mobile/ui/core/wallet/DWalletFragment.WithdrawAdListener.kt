/*
 * Handles the ad watched before a withdrawal. An ad error hides the fragment's activity and shows
 * a toast. A reported price checks the ad parameters, tracks the reward and, when the selection is
 * in range, asks WalletManager to withdraw the selected item with a DWalletWithdrawResultListener
 * receiving the outcome; otherwise it tracks a result, hides and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import api.response.WalletManager
import app.error.AdErrors
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.wallet.ClickTracker
import app.util3.Toaster

class DWalletWithdrawAdListener(
    private val fragment: DWalletFragment
): AdListener {
    override fun onAdShown() {

    }

    override fun onAdClicked() {

    }

    override fun onAdError(adError: AdErrors) {
        fragment.notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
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

        ClickTracker.trackReward(StringDecoder.decode("", ""))

        // The check reads the position through DWalletFragment.adapterOf while the index uses
        // fragment.adapter; -1 passes and maps to item 0, so with 3 items a selection of -1
        // withdraws item 0 and a selection of 3 takes the else branch.
        if(DWalletFragment.adapterOf(fragment).selectedPosition < fragment.adapter.getItems().size){
            WalletManager.withdrawItem(
                fragment.adapter.getItems()[
                        if(fragment.adapter.selectedPosition==-1) 0 else fragment.adapter.selectedPosition
                ],
                DWalletWithdrawResultListener(fragment)
            )
        } else {
            // Reached when the selected position is at or past the item count, so no withdrawal is
            // requested.
            ClickTracker.trackResult(StringDecoder.decode("", ""))
            fragment.notifyActivityHide()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }
}
