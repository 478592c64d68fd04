/*
 * Load callback for the wallet fragment's ad: either outcome calls notifyActivityDismiss first;
 * success shows the ad in the adContainer with a WalletAdRewardListener, failure shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdLoadCallback as AdLoadListener
import ad.core.AdPresenter
import app.util3.Toaster
import app.strings.StringDecoder

class WalletAdListener(private val fragment: WalletFragment) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        fragment.notifyActivityDismiss()
        // show ad
        if (fragment.activity != null) {

            // Skipped when the fragment has no activity, so requireActivity is not reached then.
            adFlyweight.show(
                fragment.requireActivity(),
                fragment.bindingOf.adContainer, WalletAdRewardListener(fragment)
            )
        }
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        fragment.notifyActivityDismiss()
    }

}
