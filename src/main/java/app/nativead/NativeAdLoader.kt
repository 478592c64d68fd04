/*
 * Requests a native ad through the ATNative SDK and hands it to the caller's position listener.
 * loadAd runs makeAdRequest on a lazily built ATNative that registers this loader as its network
 * listener. onNativeAdLoaded then wraps the ad and a shared ATNativeAdView in a NativeAdHolder,
 * attaches event and dislike listeners, renders and prepares the view, and reports the holder at
 * the first configured position. Impression and click callbacks rebuild the holder's trackInfo
 * from ATAdInfo before forwarding it to the FeedAdListener.
 */
package app.nativead

import bridevel.DisplayUtils
import ads.feed.AdLoader
import ads.feed.AdPositionListener
import ads.feed.FeedAdListener
import ads.feed.PlatformAdInfo
import ads.platform.AdPlatformRegistry
import app.ads.anythink.getNetworkName
import app.ads.anythink.resolvePlatformId
import app.context.AppLogger
import app.strings.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd

/**
 * adPositionList must hold at least one entry, because onNativeAdLoaded reads index 0 and an empty
 * list throws IndexOutOfBoundsException there.
 */
class NativeAdLoader(
    private val adPositionList: List<Int>,
    val onOtherAdRenderCallback: AdPositionListener,
    private val onOtherAdEventListener: FeedAdListener,
) : AdLoader, ATNativeNetworkListener {

    private val placementId: String = ""

    private val atNative: ATNative by lazy {
        ATNative(DisplayUtils.instance.context, placementId, this).apply {
            // The width is pixel arithmetic, screen width minus dpToPx(28f); if dpToPx returns 84,
            // a 1080 screen gives 996f.
            val widthDp = (DisplayUtils.instance.getScreenWidth() -
                    DisplayUtils.instance.dpToPx(28f)).toFloat()
            setLocalExtra(hashMapOf<String, Any>(
                StringDecoder.decode("", "") to widthDp,
                StringDecoder.decode("", "") to 0,
                StringDecoder.decode("", "") to -2,
            ))
        }
    }
    /**
     * Overwritten on every successful load, so destroy reaches only the most recent ad.
     */
    private var nativeAd: NativeAd? = null
    /**
     * One view instance is reused for every loaded ad.
     */
    private val adView: ATNativeAdView by lazy {
        ATNativeAdView(DisplayUtils.instance.context)
    }

    // Maps a network name to its platform id, 0 when the name is unknown
    fun networkIdOf(networkName: String) = when (networkName) {
        // Branches are tested in order, so the first matching key wins, and a registered config
        // without a platformId also falls through to 0.
        StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(1)?.platformId
        StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(7)?.platformId
        StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(5)?.platformId
        StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(2)?.platformId
        StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(3)?.platformId
        StringDecoder.decode("", "") -> AdPlatformRegistry.getConfig(6)?.platformId
        else -> null
    } ?: 0

    override fun destroy() {
        // Only the ad is released; the ATNative and the shared view stay alive.
        nativeAd?.destory()
    }

    /**
     * The first call builds the ATNative, so this listener is registered before the request
     * starts.
     */
    override fun loadAd() { atNative.makeAdRequest() }

    override fun onNativeAdLoadFail(p0: AdError) {
        // Failure is only logged, so neither caller listener is notified.
        AppLogger.instance.log("${StringDecoder.decode("", "")}${p0}")
    }

    /**
     * The holder reaches the position listener only after listeners are attached and the view is
     * rendered and prepared.
     */
    override fun onNativeAdLoaded() {
        nativeAd = atNative.nativeAd
        val nativeAdHolder = NativeAdHolder(nativeAd, adView)
        nativeAd?.setNativeEventListener(EventListener(nativeAdHolder))
        nativeAd?.setDislikeCallbackListener(DislikeListener())
        nativeAd?.renderAdContainer(adView, null)
        nativeAd?.prepare(adView, null)
        onOtherAdRenderCallback.onAdPosition(adPositionList[0], nativeAdHolder)
    }

    private class DislikeListener : ATNativeDislikeListener() {

        /**
         * A close click is ignored and does not remove or destroy the ad.
         */
        override fun onAdCloseButtonClick(view: ATNativeAdView?, adInfo: ATAdInfo?) {}
    }

    private inner class EventListener(val expressFeed: NativeAdHolder) : ATNativeEventListener {
        override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo) {
            AppLogger.instance.log(StringDecoder.decode("", ""))
            AppLogger.instance.log("${StringDecoder.decode("", "")}${info.ecpm}")
            // Firm id 46 reports the underlying network and placement through the ext info map
            val networkId = if (info.networkFirmId != 46) info.resolvePlatformId() else networkIdOf(info.extInfoMap[StringDecoder.decode("", "")].toString())
            // For firm 46 the ext-map value goes through toString, so a missing key yields the
            // text null, which networkIdOf turns into 0.
            val cpmId = if (info.networkFirmId != 46) info.networkPlacementId else info.extInfoMap[StringDecoder.decode("", "")].toString()
            val networkName = info.getNetworkName()
            val id = AdPlatformRegistry.getConfig(1002)?.platformId
            // Platform 1002 must be registered; otherwise the !! on id throws
            // NullPointerException.
            expressFeed.trackInfo = PlatformAdInfo(
                networkId,
                networkName,
                cpmId,
                id!!,
                "",
                0
            )
            onOtherAdEventListener.onAdLoaded(expressFeed)
        }

        override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo) {
            AppLogger.instance.log(StringDecoder.decode("", ""))
            // Repeats the impression's derivation, so trackInfo is refreshed before the click is
            // forwarded.
            val networkId = if (info.networkFirmId != 46) info.resolvePlatformId() else networkIdOf(info.extInfoMap[StringDecoder.decode("", "")].toString())
            val cpmId = if (info.networkFirmId != 46) info.networkPlacementId else info.extInfoMap[StringDecoder.decode("", "")].toString()
            val networkName = info.getNetworkName()
            val id = AdPlatformRegistry.getConfig(1002)?.platformId
            expressFeed.trackInfo = PlatformAdInfo(
                networkId,
                networkName,
                cpmId,
                id!!,
                "",
                0
            )
            onOtherAdEventListener.onAdClicked(expressFeed)
        }

        override fun onAdVideoStart(view: ATNativeAdView?) {
            AppLogger.instance.log(StringDecoder.decode("", ""))
        }

        override fun onAdVideoEnd(view: ATNativeAdView?) {
            AppLogger.instance.log(StringDecoder.decode("", ""))
        }

        /**
         * Progress updates are not used.
         */
        override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {}
    }
}
