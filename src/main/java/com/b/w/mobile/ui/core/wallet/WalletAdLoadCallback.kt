package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import app.ad.load.AdLoadCallback
import app.log.TextLogger
import app.util3.AppHolder

class WalletAdLoadCallback(val fragment: CWalletFragment) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {

        fragment.notifyActivityDismiss()

        adFlyweight.show(fragment.requireActivity(), fragment.binding.adContainer, WalletAdEventListener(fragment))
    }

    override fun onAdFailed() {
        TextLogger.log("", "", AppHolder.Toaster)

        fragment.notifyActivityDismiss()
    }

}
