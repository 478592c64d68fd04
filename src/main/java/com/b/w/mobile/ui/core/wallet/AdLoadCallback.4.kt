/*
 * Handles the result of an ad load for the wallet fragment: a loaded ad is tracked and shown over
 * the fragment's root view, while a failure is tracked, followed by notifyActivityHide and a
 * toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster
import adload.AdLoadCallback as AdListener

class AdLoadCallback(private val fragment: DWalletFragment) : AdListener {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        // requireActivity throws if the fragment is no longer attached when the load finishes.
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.bindingOf().root,
            WithdrawAdListener(fragment)
        )
    }

    override fun onAdFailed() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        fragment.notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
