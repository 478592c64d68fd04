/*
 * Handles the result of a wallet ad load: when ready, it shows the ad in the fragment's
 * adContainer with a RewardAdListener, and on failure it shows a toast; both paths call
 * notifyActivityDismiss.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback as AdStateListener
import app.util3.Toaster
import app.strings.StringDecoder

class AdShowCallback(private val fragment: DWalletFragment) : AdStateListener {

    override fun onAdReady(adFlyweight: AdPresenter) {
        fragment.notifyActivityDismiss()
        adFlyweight.showAd(fragment.requireActivity(), fragment.viewBinding.adContainer, RewardAdListener(fragment))
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        fragment.notifyActivityDismiss()
    }
}
