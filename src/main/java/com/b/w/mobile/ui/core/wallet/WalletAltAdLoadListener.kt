/*
 * Load callback like WalletAdListener, except that it shows the ad with a
 * WalletAltAdRewardListener and calls requireActivity without first checking the activity.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdLoadCallback as AdLoadListener
import ad.core.AdPresenter
import app.util3.Toaster
import app.strings.StringDecoder

class WalletAltAdLoadListener(private val fragment: WalletFragment) : AdLoadListener {

    /**
     * @param adFlyweight not null
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // Called on success and on failure alike, and here before the ad is shown.
        fragment.notifyActivityDismiss()
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.bindingOf.adContainer,
            WalletAltAdRewardListener(fragment),
        )
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        fragment.notifyActivityDismiss()
    }

}
