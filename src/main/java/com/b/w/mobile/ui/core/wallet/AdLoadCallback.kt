/*
 * Handles the result of an ad load. A loaded ad is shown in the binding's adContainer with an
 * AdEventListener attached, while a failure shows a toast and closes the ad dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback as AdLoadListener
import android.widget.FrameLayout
import app.util3.Toaster
import app.strings.StringDecoder

class AdLoadCallback(private val activity: CWalletActivity) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        activity.dismissAdDialog()
        val adContainer: FrameLayout = activity.viewBinding.adContainer
        adFlyweight.show(activity, adContainer, AdEventListener(activity))
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        activity.dismissAdDialog()
    }
}
