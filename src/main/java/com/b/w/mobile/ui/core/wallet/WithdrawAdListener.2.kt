/*
 * After a withdrawal ad reports its price, records a click and submits the adapter's selected
 * withdraw item to WalletManager, with WithdrawResultListener handling the answer. An out-of-range
 * selection or an ad error instead closes the loading dialog and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import app.error.AdErrors
import app.util3.Toaster
import app.strings.StringDecoder
import api.response.WalletManager
import com.b.w.mobile.ui.core.wallet.ClickTracker

/**
 * 广告监听器：奖励后提交所选提现档位
 */
class WithdrawAdListener(
    private val activity: DWalletActivity
) : AdListener {

    override fun onAdError(adError: AdErrors) {
        activity.dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        ClickTracker.reportClick(StringDecoder.decode("", ""))
        // A selectedIndex of -1 falls back to the first item. For example, with 3 items, -1
        // submits items[0], 2 submits items[2], and 3 takes the else branch.
        if (activity.adapter.selectedIndex < activity.adapter.items.size) {
            WalletManager.withdrawItem(
                activity.adapter.items[if (activity.adapter.selectedIndex == -1) 0 else activity.adapter.selectedIndex],
                WithdrawResultListener(activity)
            )
        } else {
            ClickTracker.logClick(StringDecoder.decode("", ""))
            activity.dismissLoadingDialog()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

    override fun onAdClicked() {}
    override fun onAdShown() {}
}
