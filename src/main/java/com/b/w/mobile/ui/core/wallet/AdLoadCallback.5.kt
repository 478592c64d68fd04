/*
 * Reacts to a displayed ad's events: an error closes loading and shows a toast, clicks and shows
 * are ignored, and a price report grants the wallet reward for the item.
 */
package com.b.w.mobile.ui.core.wallet

import app.error.AdErrors
import app.util3.Toaster
import app.strings.StringDecoder
import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import api.response.WalletItem

class WalletActivityAdListener(
    val activity: WalletActivity,
    val item: WalletItem
) : AdListener {
    override fun onAdError(adError: AdErrors) {
        activity.dismissLoading()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {}

    override fun onAdShown() {}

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
            "", "", uuid, "",
            "", adId, "",
            "", requestId
        )
        // The reward is granted only from the price report callback, so no reward follows if that
        // event never arrives.
        activity.viewModel.handleAdReward(item, activity)
    }
}
