/*
 * Shows a loaded ad in the activity's ad container with an AdRewardListener attached, which then
 * starts the withdrawal; a failed load is logged, closes the loading dialog and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdLoadCallback as AdCallback
import ad.core.AdPresenter
import app.util3.Toaster
import com.b.w.mobile.ui.core.wallet.ClickTracker as ReportHelper
import app.strings.StringDecoder

class AdShowCallback(private val activity: NewWalletActivity) : AdCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        ReportHelper.logAdEvent(StringDecoder.decode("", ""))
        adFlyweight.show(activity, activity.getViewBinding().adContainer, AdRewardListener(activity))
    }

    override fun onAdFailed() {
        ReportHelper.logAdEvent(StringDecoder.decode("", ""))
        activity.dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
