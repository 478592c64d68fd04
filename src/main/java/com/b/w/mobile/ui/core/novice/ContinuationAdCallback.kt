package com.b.w.mobile.ui.core.novice

import adload.AdLoadCallback
import ad.core.AdPresenter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A continuation-based implementation of [AdLoadCallback] for handling ad loading events.
 *
 * This class allows an ad loading operation to be suspended until the ad is either loaded
 * successfully or fails to load.
 *
 * @property continuation The coroutine continuation to resume when the ad is loaded or fails.
 */
class ContinuationAdCallback(
    private val continuation: Continuation<AdPresenter?>
) : AdLoadCallback {

    /**
     * Called when the ad is successfully loaded.
     *
     * @param ad The loaded [AdPresenter] instance.
     */
    override fun onAdLoaded(ad: AdPresenter) {
        continuation.resume(ad)
    }

    /**
     * Called when the ad fails to load.
     *
     * Resumes the continuation with `null` to indicate failure.
     */
    override fun onAdFailed() {
        continuation.resume(null)
    }
}
