/*
 * Wraps one Baidu express interstitial ad as a BaseAdapter. markRequested starts a load, doShow
 * displays the ad on the given activity, and the SDK listener callbacks become the base class's
 * notify calls. The SDK ad object is built lazily and shared by every method. The load, exposure
 * and click callbacks report the ecpm level multiplied by 100, as text.
 */
package app.ad.baidu

import ad.core.AdSlotInfo
import ad.core.InterstitialNavigation
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.error.ClientRequestError
import app.strings.StringDecoder
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener

internal class ExpressInterstitialAdHolder constructor(adInfo: AdSlotInfo) : BaseAdapter(adInfo),
    InterstitialNavigation, ExpressInterstitialListener {

    /**
     * The SDK object is created on first access, from the shared display context and the slot's
     * platformAdId, so nothing is built until the holder is requested or shown.
     */
    private val adLazy by lazy {
        ExpressInterstitialAd(DisplayUtils.instance.context, adInfo.platformAdId)
    }

    val expressInterstitialAd: ExpressInterstitialAd
        get() = adLazy

    override fun markRequested() {
        super.markRequested()
        // The listener is attached before load so that onADLoaded, onNoAd and onAdFailed from this
        // load reach this holder.
        expressInterstitialAd.setLoadListener(this)
        expressInterstitialAd.load()
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        expressInterstitialAd.show(activity)
    }

    override fun onADExposed() {
        // A null or empty ecpmLevel falls back to the StringDecoder.decode result; otherwise the
        // level is multiplied by 100, e.g. "1.5" becomes "150.0".
        val ecpm = expressInterstitialAd.ecpmLevel.takeIf { !it.isNullOrEmpty() }
            ?.let { (100 * (expressInterstitialAd.ecpmLevel?.toFloat() ?: 0f)).toString() }
            ?: StringDecoder.decode("", "")

        notifyShowEcpm(ecpm)
    }

    override fun onADExposureFailed() {
        // A failed exposure is reported as a ClientRequestError through notifyAdError, not as a
        // load error.
        notifyAdError(ClientRequestError())
    }

    override fun onADLoaded() {
        // Only null is defaulted here, so a null level reports "0.0".
        val ecpm = (100 * (expressInterstitialAd.ecpmLevel?.toFloat() ?: 0f)).toString()
        notifyLoadedEcpm(ecpm)
    }

    override fun onAdCacheFailed() {
    }

    override fun onAdCacheSuccess() {
    }

    override fun onAdClick() {
        val ecpm = expressInterstitialAd.ecpmLevel.takeIf { !it.isNullOrEmpty() }
            ?.let { (100 * (expressInterstitialAd.ecpmLevel?.toFloat() ?: 0f)).toString() }
            ?: StringDecoder.decode("", "")

        notifyClickEcpm(ecpm)
    }

    override fun onAdClose() {
        notifyClosed()
    }

    override fun onAdFailed(code: Int, message: String?) {
        // onAdFailed and onNoAd both pass the SDK code and message through unchanged.
        notifyLoadError(code, message)
    }

    override fun onLpClosed() {
    }

    override fun onNoAd(code: Int, message: String?) {
        notifyLoadError(code, message)
    }

    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }
}
