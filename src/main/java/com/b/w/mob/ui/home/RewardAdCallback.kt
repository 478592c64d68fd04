/*
 * On a successful load, records the load under id 1020, then presents the ad through
 * adPresentRoutine once the fragment's lifecycle reaches resumed.
 */
package com.b.w.mob.ui.home

import adload.AdManager
import adload.AdLoadCallback as AdRequestCallback
import ad.core.AdPresenter
import androidx.lifecycle.lifecycleScope

class RewardAdCallback(private val fragment: BaseHomeFragment<*>) : AdRequestCallback {
    override fun onAdLoaded(adInstance: AdPresenter) {
        AdManager.getInstanceLazy().trackAdLoaded(1020)
        fragment.lifecycleScope.launchWhenResumed {
            adPresentRoutine(adInstance, fragment)
        }
    }

    override fun onAdFailed() {
    }
}
