/*
 * Loads an ad for the wallet screen: a failed load logs an event, closes the loading dialog and
 * shows a toast, while a loaded ad is shown in the binding's ad container with a WalletAdCallback
 * that handles its later events.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback
import app.strings.StringDecoder
import app.util3.Toaster
import app.tracking.EventTracker

class WalletAdLoader(private val activity: CWalletActivity) : AdLoadCallback {

    override fun onAdFailed() {
        EventTracker.logEvent(StringDecoder.decode("",""))
        activity.dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdLoaded(adPresenter: AdPresenter) {
        EventTracker.logEvent(StringDecoder.decode("",""))
        adPresenter.show(activity, activity.getViewBinding().adContainer, WalletAdCallback(activity))
    }

}
