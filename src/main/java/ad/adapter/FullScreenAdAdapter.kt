/*
 * Loads a Kuaishou full-screen video ad and plays it on request. markRequested starts the load,
 * and onFullScreenVideoAdLoad keeps the first ad and registers this object for its playback
 * events. doShow plays whatever ad was kept. Only play start and clicks go on to the base notify
 * methods. Dismiss, skip, end and playback errors are received but produce no notification.
 */
package ad.adapter

import ad.core.AppNavigation
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import app.error.ServerOverloadError
import app.strings.StringDecoder
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

class FullScreenAdAdapter(adInfo: ad.core.AdSlotInfo) : BaseAdAdapter(adInfo), AppNavigation,
    KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    var fullScreenAd: KsFullScreenVideoAd? = null

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        // Uses a default play configuration with no options set.
        val playConfig = KsVideoPlayConfig.Builder().build()
        // If no ad has loaded, the safe call does nothing and nothing is shown.
        fullScreenAd?.showFullScreenVideoAd(activity, playConfig)
    }

    override fun markRequested() {
        super.markRequested()
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(scene, this)
    }

    override fun onFullScreenVideoAdLoad(fullScreenkVideoAds: MutableList<KsFullScreenVideoAd?>?) {
        // A null or empty list is reported as a load failure.
        if (fullScreenkVideoAds.isNullOrEmpty()) {
            notifyLoadFailed(ServerOverloadError())
            return
        }
        // Only the first returned ad is kept.
        fullScreenkVideoAds.first().let { ks ->
            fullScreenAd = ks
            ks?.setFullScreenVideoAdInteractionListener(this)
            // Unlike the click and show events, success here does not carry the scaled eCPM.
            notifyLoadSuccess(StringDecoder.decode("", ""))
        }
    }

    override fun onError(code: Int, msg: String?) {
        notifyLoadError(code, msg)
    }

    override fun onAdClicked() {
        // The price is eCPM times 100, the same scaling FeedAdAdapter uses.
        notifyClicked(formatEcpm((fullScreenAd?.ecpm ?: 0) * 100))
    }

    override fun onPageDismiss() {
    }

    override fun onSkippedVideo() {
    }

    override fun onVideoPlayEnd() {
    }

    /**
     * The show event fires when the video starts playing, not when the ad page opens.
     */
    override fun onVideoPlayStart() {
        notifyShown(formatEcpm((fullScreenAd?.ecpm ?: 0) * 100))
    }

    override fun onVideoPlayError(code: Int, extra: Int) {
    }

    /**
     * The result list from this callback is ignored. Only onFullScreenVideoAdLoad stores an ad.
     */
    override fun onFullScreenVideoResult(fullScreenkVideoAds: MutableList<KsFullScreenVideoAd>?) {
    }

}
