package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import android.widget.FrameLayout
import app.util3.Toaster
import app.strings.StringDecoder
import app.tracking.EventTracker
import adload.AdLoadCallback as AdListener

/** Shows the loaded ad on the wallet screen, or continues directly when no ad is available. */
class WalletAdListener(private val activity: DWalletActivity) : AdListener {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.trackEvent(StringDecoder.decode("", ""))

        // Show the ad, passing a new listener to handle its completion.
        val layout: FrameLayout = activity.viewBinding.adContainer
        adFlyweight.show(activity, layout, WithdrawAdListener(activity))
    }

    override fun onAdFailed() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        // Without an ad, continue right away.
        activity.continueAfterAd()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
