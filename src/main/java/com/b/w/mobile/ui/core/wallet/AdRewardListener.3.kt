/*
 * Handles the display phase of a wallet ad and starts the withdrawal once the ad reports its
 * price. An error ends the flow with notifyActivityHide and a toast. A price report records an
 * event. If the selected position falls within the adapter's items, it passes that item to
 * WalletManager.withdrawItem with a WithdrawResultListener. Otherwise it ends the flow the same
 * way as an error.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdShowListener
import ad.core.AdParamChecks
import app.error.AdErrors
import api.response.WalletManager
import app.tracking.EventTracker
import app.strings.StringDecoder
import app.util3.Toaster

/**
 * 广告回调
 *
 * @property fragment 所属的fragment
 */
class AdRewardListener(private val fragment: WalletFragment) : AdShowListener {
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
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        EventTracker.recordEvent(StringDecoder.decode("", ""))
        // The bound check protects the list lookup below: with 3 items, a selected position of 3
        // or more takes the else branch instead of throwing.
        if (WalletFragment.adapterOf(fragment).selectedPosition < fragment.adapter.items.size) {
            WalletManager.withdrawItem(
                fragment.adapter.items[fragment.adapter.selectedPosition],
                withdrawCallback = WithdrawResultListener(fragment)
            )
        } else {
            EventTracker.logEvent(StringDecoder.decode("", ""))
            fragment.notifyActivityHide()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

    /**
     * Shown and clicked events need no action, because the withdrawal is driven only by the price
     * report.
     */
    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }
}
