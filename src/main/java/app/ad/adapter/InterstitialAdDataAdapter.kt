/*
 * Wraps a Tencent UnifiedInterstitialAD in its non-full-screen form, using loadAD and show, as a
 * FlyweightAd. The SDK's callbacks drive the load, show, click and close reports. Ad data is
 * gathered when onADReceive fires and is kept in adData. When rendering succeeds, that saved map
 * is sent with the load report, so the order is receive and then render success. Failures come
 * from onNoAD and onRenderFail. destroy releases the SDK object and clears the field, which stops
 * any later show or click reports.
 */
package app.ad.adapter

import ad.core.FlyweightAd
import bridevel.DisplayUtils
import app.ad.baidu.AdViewValidator
import app.error.RenderFailError
import app.strings.StringDecoder
import ad.core.AdDataCallback
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError

class InterstitialAdDataAdapter(adInfo: AdSlotInfo) : FlyweightAd(adInfo), AdDataCallback, UnifiedInterstitialADListener,
    UnifiedInterstitialMediaListener {

    /**
     * Non-null from init until destroy; the exposure and click callbacks only report while it is
     * set.
     */
    var interstitialAd: UnifiedInterstitialAD? = null
    /**
     * Filled by onADReceive and read by onRenderSuccess. It stays null if render success arrives
     * without a receive callback first.
     */
    var adData: Map<*, *>? = null

    init {
        // The current activity may be null and is passed to the SDK as it is.
        interstitialAd = UnifiedInterstitialAD(
            DisplayUtils.adSdk.activityProvider?.getCurrentActivity(), adInfo.platformAdId, this
        )
        interstitialAd?.setMediaListener(this)
    }

    override fun markRequested() {
        super.markRequested()
        // Sound is on for both the interstitial video and its detail page.
        val videoOption =
            VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(false)
                .setDetailPageMuted(false).build()
        interstitialAd?.setVideoOption(videoOption)
        // loadAD pairs with show in doShow, which is different from the full-screen load and show
        // used in InterstitialAdAdapter.
        interstitialAd?.loadAD()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // The parent view and activity are validated before the SDK shows the ad. The callback
        // argument is ignored.
        AdViewValidator.validateAdView("", "", activity, "", "", parentView)
        interstitialAd?.show(activity)
    }

    override fun destroy() {
        super.destroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun onADReceive() {
        // The data is captured when the ad arrives, rather than at render time as
        // InterstitialAdAdapter does.
        adData = GatherEntry.gather(interstitialAd)
    }

    override fun onVideoCached() {
    }

    override fun onNoAD(adError: AdError?) {
        notifyLoadError(adError?.errorCode, adError?.errorMsg)
    }

    override fun onADOpened() {
    }

    override fun onADExposure() {
        interstitialAd?.let { reportShow() }
    }

    override fun onADClicked() {
        interstitialAd?.let {
            reportClick()
        }
    }

    override fun onADLeftApplication() {
    }

    override fun onADClosed() {
        notifyClosed()
    }

    override fun onVideoInit() {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoReady(p0: Long) {
    }

    override fun onVideoStart() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoComplete() {
    }

    override fun onVideoError(error: AdError) {
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPageClose() {
    }

    override fun onRenderSuccess() {
        // Sends the map saved in onADReceive, which may be null.
        reportLoaded(StringDecoder.decode("", ""), adData)
    }

    override fun onRenderFail() {
        notifyLoadFailed(RenderFailError())
    }
}
