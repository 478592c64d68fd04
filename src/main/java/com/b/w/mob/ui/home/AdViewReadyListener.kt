/*
 * Handles ad-load outcomes for a home fragment: a ready ad is counted with event 1020 and shown in
 * the fragment's root view, while a failed load does nothing.
 */
package com.b.w.mob.ui.home

import ad.core.AdPresenter
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import adload.AdLoadCallback as AdListener
import adload.AdManager

class AdViewReadyListener(private val fragment: BaseHomeFragment<*>) : AdListener {

    override fun onAdReady(adPresenter: AdPresenter) {
        AdManager.instance.reportEvent(1020)
        fragment.lifecycleScope.launchWhenResumed {
            // The root view must be a ViewGroup or this cast throws.
            adPresenter.showAd(fragment.requireActivity(), fragment.binding.root as ViewGroup, null)
        }
    }

    override fun onAdFailed() {

    }
}
