/*
 * Handles the outcome of loading a reward ad. On success it closes the ad dialog and shows the ad
 * in the screen's container. On failure it shows a toast and closes the dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback
import app.util3.Toaster
import app.strings.StringDecoder

class AdLoadListener(
    private val activity: WalletActivityV2,
) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        activity.dismissAdDialog()
        adFlyweight.showAd(activity, activity.viewBinding.adContainer, RewardAdListener(activity))
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        activity.dismissAdDialog()
    }
}
