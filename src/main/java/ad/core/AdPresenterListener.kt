package ad.core

import adload.AdLoadCallback
import app.error.AdErrors

/**
 * One listener for both halves of an ad: as a load callback it hands the loaded ad to
 * [onAdShow]; as a show listener it gets the ad events. Everything is a no-op by default.
 */
abstract class AdPresenterListener : AdLoadCallback, AdEventListener {

    /** The ad of the slot has loaded and can be shown. */
    open fun onAdShow(adPresenter: AdPresenter) {}

    override fun onAdLoaded(adFlyweight: AdPresenter) = onAdShow(adFlyweight)

    override fun onAdFailed() {}

    /** The shown ad was closed: the ad layer reports the close through [onAdPriceReported]. */
    open fun onAdClosed() {}

    override fun onAdShown() {}

    override fun onAdClicked() {}

    override fun onAdError(adError: AdErrors) {}

    override fun onAdPriceReported(
        uuid: String, slotId: Int, platformId: Int, adId: String,
        price: Long, adActivityTime: Long, requestId: String
    ) = onAdClosed()
}
