/*
 * Handles ad load results for the wallet fragment, logging an event first either way: a loaded ad
 * is shown in the fragment's ad container with a WithdrawAdCallback, and a failure calls
 * notifyActivityHide and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback as AdLoadListener
import app.strings.StringDecoder
import app.util3.Toaster
import app.tracking.EventTracker

class AdLoadCallback(
    private val fragment: CWalletFragment
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.logEvent(StringDecoder.decode("", ""))

        // requireActivity throws if the fragment is detached, so the load must finish while it is
        // attached.
        val activity = fragment.requireActivity()
        val container = fragment.binding.adContainer
        val callback = WithdrawAdCallback(fragment)

        adFlyweight.show(activity, container, callback)
    }

    override fun onAdFailed() {
        EventTracker.logEvent(StringDecoder.decode("", ""))

        fragment.notifyActivityHide()

        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
