package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import ad.loader.AdLoadListener
import android.widget.FrameLayout
import app.log.logPair
import app.util3.AppHolder

class AdLoadCallback(private val activity: CWalletActivity) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        activity.dismissAdDialog()
        val adContainer: FrameLayout = activity.viewBinding.adContainer
        adFlyweight.show(activity, adContainer, AdEventListener(activity))
    }

    override fun onAdFailed() {
        logPair("", "", AppHolder.Toaster)
        activity.dismissAdDialog()
    }
}
