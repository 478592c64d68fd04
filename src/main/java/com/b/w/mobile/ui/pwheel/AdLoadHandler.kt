/*
 * Handles ad load results for the prize wheel: failures are ignored, and a loaded ad makes the
 * container visible and shows there, reporting to a new AdEventHandler.
 */
package com.b.w.mobile.ui.pwheel

import ad.core.AdPresenter
import app.util3.visible
import adload.AdLoadCallback as AdLoadListener

class AdLoadHandler(private val fragment: PrizeWheelFragment) : AdLoadListener {

    override fun onAdFailed() {
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        fragment.binding.adContainer.visible()
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            AdEventHandler(fragment)
        )
    }
}
