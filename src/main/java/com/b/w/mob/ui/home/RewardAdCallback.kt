package com.b.w.mob.ui.home

import NordeDex.AdManager
import adloader.AdRequestCallback
import adcore.AdInstance
import androidx.lifecycle.lifecycleScope

class RewardAdCallback(private val fragment: BaseHomeFragment<*>) : AdRequestCallback {
    override fun onAdLoaded(adInstance: AdInstance) {
        AdManager.getInstanceLazy().trackAdLoaded(1020)
        fragment.lifecycleScope.launchWhenResumed {
            adPresentRoutine(adInstance, fragment)
        }
    }

    override fun onAdFailed() {
    }
}
