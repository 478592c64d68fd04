/*
 * Shows the withdrawal ad once it loads and passes its events to WalletV2WithdrawAdListener. The
 * loading dialog stays open on success and is closed here only when loading fails.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback
import app.util3.Toaster
import app.strings.StringDecoder

class WithdrawAdLoadListener(
    private val activity: WalletActivityV2,
) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        adFlyweight.showAd(
            activity,
            activity.getViewBinding().adContainer,
            WalletV2WithdrawAdListener(activity),
        )
    }

    override fun onAdFailed() {
        activity.dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
