/*
 * Handles a wallet ad load result, and both outcomes call the fragment's dismiss notice. Success
 * shows the ad in the ad container with a WalletAdEventListener, and failure shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback
import app.util3.Toaster
import app.strings.StringDecoder

class WalletAdLoadCallback(val fragment: CWalletFragment) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {

        fragment.notifyActivityDismiss()

        adFlyweight.show(fragment.requireActivity(), fragment.binding.adContainer, WalletAdEventListener(fragment))
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))

        fragment.notifyActivityDismiss()
    }

}
