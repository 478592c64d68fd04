package com.b.w.mobile.ui.core.novice

import adload.AdLoadCallback
import ad.core.AdPresenter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Callback implementation for handling ad load events.
 *
 * Resumes the given [continuation] with the loaded [AdPresenter], or with null
 * when loading fails.
 *
 * @property continuation The [Continuation] that will be resumed when the ad loads successfully
 *   or fails to load.
 */
class AdShowCallback(private val continuation: Continuation<AdPresenter?>) : AdLoadCallback {
    /**
     * Called when the ad has been successfully loaded.
     *
     * @param ad The [AdPresenter] representing the loaded ad.
     */
    override fun onAdLoaded(ad: AdPresenter) {
        continuation.resume(ad)
    }

    /**
     * Called when the ad fails to load.
     *
     * Resumes the continuation with null to indicate failure.
     */
    override fun onAdFailed() {
        continuation.resume(null)
    }
}
