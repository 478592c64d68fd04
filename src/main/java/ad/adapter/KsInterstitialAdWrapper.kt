/*
 * Adapts a Ks SDK interstitial ad to BaseAdAdapter. markRequested starts the load with this object
 * as listener, onInterstitialAdLoad keeps the first ad and reports its price, and doShow plays it.
 * The SDK's click, show and close callbacks are forwarded as notifications. interstitialAd is the
 * state all these steps share, so doShow does something only after a successful load.
 */
package ad.adapter

import ad.core.AdShowable
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import app.error.ServerOverloadError
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

class KsInterstitialAdWrapper(adInfo: AdSlotInfo) : BaseAdAdapter(adInfo), AdShowable, KsInterstitialAd.AdInteractionListener, KsLoadManager.InterstitialAdListener {

    var interstitialAd: KsInterstitialAd? = null

    override fun markRequested() {
        super.markRequested()
        // If getLoadManager returns null, no request is made and no load callback follows.
        KsAdSDK.getLoadManager()?.loadInterstitialAd(scene, this)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        val videoPlayConfig = KsVideoPlayConfig.Builder().build()
        interstitialAd?.showInterstitialAd(activity, videoPlayConfig)
    }

    override fun onError(code: Int, msg: String?) {
        notifyLoadError(code, msg)
    }

    override fun onInterstitialAdLoad(ads: MutableList<KsInterstitialAd>?) {
        if (ads.isNullOrEmpty()) {
            // A null or empty list is reported as a ServerOverloadError failure, not through
            // notifyLoadError.
            notifyLoadFailed(ServerOverloadError())
        } else {
            // 只取第一条广告
            ads.forEach { ad ->
                interstitialAd = ad
                interstitialAd?.setAdInteractionListener(this)

                // The price is ecpm times 100, with a missing ad counting as 0. For example, ecpm
                // 12 passes 1200 to toPrice.
                notifyLoaded((interstitialAd?.ecpm ?: 0).times(100).toPrice())
                // Returning inside the inline forEach lambda leaves onInterstitialAdLoad itself,
                // so later ads in the list are never stored.
                return
            }
        }
    }

    override fun onAdClicked() {
        notifyClick((interstitialAd?.ecpm ?: 0).times(100).toPrice())
    }

    override fun onAdClosed() {
        notifyClosed()
    }

    override fun onAdShow() {
        notifyShown((interstitialAd?.ecpm ?: 0).times(100).toPrice())
    }

    override fun onPageDismiss() {
    }

    override fun onRequestResult(adNumber: Int) {
    }

    override fun onSkippedAd() {
    }

    override fun onVideoPlayEnd() {
    }

    override fun onVideoPlayError(code: Int, extra: Int) {
    }

    override fun onVideoPlayStart() {
    }

}
