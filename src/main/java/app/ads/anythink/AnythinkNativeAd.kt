/*
 * Adapts the ad network's native-ad loader to the app's native ad source. The loader and a single
 * container view are created lazily on first use. markRequested starts the request.
 * onNativeAdLoaded keeps the returned ad, attaches event and dislike listeners, renders it into
 * the container and reports its content. doShow prepares that same container and moves it into the
 * caller's parent view. Impression, click, close and failure callbacks are forwarded to reporting
 * methods of AdSourceReportAdapter.
 */
package app.ads.anythink

import bridevel.DisplayUtils
import app.ad.baidu.AdViewValidator
import app.strings.StringDecoder
import ad.core.AdSlotInfo
import ad.core.NativeAdListener
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.b.w.core.detail.GatherEntry
import java.util.HashMap

class AnythinkNativeAd(adInfo: AdSlotInfo) : AdSourceReportAdapter(adInfo), NativeAdListener,
    ATNativeNetworkListener, ATNativeEventListener {
    /**
     * Built on first access with this object as network listener, so load results arrive in
     * onNativeAdLoaded or onNativeAdLoadFail.
     */
    private val nativeLoaderLazy =  lazy {
        val natvieLoader = ATNative(DisplayUtils.instance.context, adInfo.platformAdId, this)
        // the slot's width falls back to the default width when it is not set
        val width = if (adInfo.adWidth == 0 ) DisplayUtils.instance.screenWidth else adInfo.adWidth
        // A zero height is stored as-is, and an extra entry with -2 (WRAP_CONTENT) is added below;
        // for example a 0×0 slot on a 1080-wide screen stores width 1080, height 0 and that -2
        // entry.
        val height = adInfo.adHeight
        val map: MutableMap<String, Any> = HashMap()
        map[StringDecoder.decode("", "")] = width
        map[StringDecoder.decode("", "")] = height
        if (adInfo.adHeight == 0) map[StringDecoder.decode("", "")] = -2
        // Set inside the initializer so the extras are in place before any request the loader
        // makes.
        natvieLoader.setLocalExtra(map)

        natvieLoader
    }
    private val nativeLoader
        get() =  nativeLoaderLazy.value


    /**
     * One container is reused for rendering and display; doShow re-parents it rather than creating
     * a new one.
     */
    private val adViewLazy = lazy {
        ATNativeAdView(DisplayUtils.instance.context)
    }
    private val adView
        get() = adViewLazy.value

    /**
     * Stays null until onNativeAdLoaded runs, so doShow and destroy skip the ad before a
     * successful load.
     */
    private var nativeAd: NativeAd? = null

    override fun markRequested() {
        super.markRequested()
        nativeLoader?.setAdSourceStatusListener(sourceStatusListener)
        nativeLoader.makeAdRequest()
    }

    /**
     * Read from the loader on each access; the first access also creates the loader if no request
     * was made yet.
     */
    override val price: Int get() {
        return getEcpmScaled(nativeLoader.checkAdStatus()?.atTopAdInfo).toInt()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        AdViewValidator.validateAdView(
            "",
            "",
            activity,
            "",
            "",
            parentView
        )
        nativeAd?.prepare(adView, null)
        // Detached from any earlier parent first, because adding a view that already has one
        // throws IllegalStateException.
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        parentView.addView(adView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun destroy() {
        super.destroy()
        nativeAd?.destory()
    }

    override fun onAdImpressed(view: ATNativeAdView, adInfo: ATAdInfo) {
        reportAdShow(adInfo, GatherEntry.getRequestId(nativeAd))
    }

    override fun onAdClicked(view: ATNativeAdView, adInfo: ATAdInfo) {
        reportLoadSuccess(adInfo, GatherEntry.getRequestId(nativeAd))
    }

    override fun onAdVideoStart(view: ATNativeAdView?) {
    }

    override fun onAdVideoEnd(view: ATNativeAdView?) {
    }

    override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
    }

    override fun onNativeAdLoaded() {
        // Fetches the loaded ad from the loader and keeps it for doShow and destroy.
        nativeAd = nativeLoader.nativeAd
        nativeAd?.setNativeEventListener(this)
        // The close button reports through notifyClosed, the same path the banner's close callback
        // uses.
        nativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(adView: ATNativeAdView?, adInfo: ATAdInfo?) {
                notifyClosed()
            }
        })
        // Rendered at load time, so doShow only prepares and attaches the already rendered
        // container.
        nativeAd?.renderAdContainer(adView, null)
        reportAdContent(
            nativeLoader.checkAdStatus()?.atTopAdInfo,
            GatherEntry.gather(nativeAd),
            GatherEntry.getRequestId(nativeAd)
        )
    }

    override fun onNativeAdLoadFail(p0: AdError) {
        // Non-numeric error codes are reported as 0.
        notifyLoadError(p0.code.toIntOrNull() ?: 0, p0.desc)
    }
}
