/*
 * Ad load listener for the wallet screen: on success it dismisses the activity's ad dialog and
 * shows the ad in the binding's ad container with a WalletAdShowCallback, and on failure it shows
 * a toast and dismisses.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import app.strings.StringDecoder
import app.util3.Toaster
import adload.AdLoadCallback as AdLoadListener

class WalletAdLoadCallback(private val activity: NewWalletActivity) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        activity.dismissAdDialog()
        adFlyweight.showAd(activity, activity.getViewBinding().adContainer, WalletAdShowCallback(activity))
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))

        activity.dismissAdDialog()
    }

}
