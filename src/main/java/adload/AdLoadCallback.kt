package adload

import ad.core.AdPresenter

interface AdLoadCallback {
    /** The loaded ad; implementers override this or [onAdReady]. */
    fun onAdLoaded(adFlyweight: AdPresenter) = onAdReady(adFlyweight)

    /** Same as [onAdLoaded], for callers that name it so. */
    fun onAdReady(adPresenter: AdPresenter) {}

    fun onAdFailed()

    /** The load failed with the network's [code] and [message] (after or instead of [onAdFailed]). */
    fun onAdError(code: Int, message: String) {}
}
