package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import loading.AdLoadCallback
import app.AppHolder
import app.strings.StringDecoder
import app.util3.Toaster
import app.tracking.EventTracker

class WalletAdLoader(private val activity: CWalletActivity) : AdLoadCallback {

    override fun onAdFailed() {
        EventTracker.logEvent(StringDecoder.decode("",""))
        activity.dismissLoading()
        Toaster.logPair("", "", AppHolder)
    }

    override fun onAdLoaded(adPresenter: AdPresenter) {
        EventTracker.logEvent(StringDecoder.decode("",""))
        adPresenter.show(activity, activity.getViewBinding().adContainer, WalletAdCallback(activity))
    }

}
