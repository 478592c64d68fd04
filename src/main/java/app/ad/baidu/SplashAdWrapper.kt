/*
 * Wraps a Baidu splash ad as a BaseAdapter. The SplashAd is built lazily on first use, sized from
 * the slot or the screen, with extras that include the parsed duration. markRequested loads it,
 * doShow shows it in the parent view, and destroy releases it. The SDK reports back to this object
 * as listener, and its callbacks become notify calls, with the ecpm level scaled by 100.
 */
package app.ad.baidu

import ad.core.AdLoadCallback
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.ads.parsePlatformAd
import app.strings.StringDecoder
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener

class SplashAdWrapper(adInfo: AdSlotInfo) : BaseAdapter(adInfo), AdLoadCallback, SplashInteractionListener {
    /**
     * May be null; only its duration is read below.
     */
    private val adResponse by lazy {
        parsePlatformAd(adInfo.extra)
    }

    private val splashAd: SplashAd by lazy {
        val displayUtils = DisplayUtils.instance
        // A size of 0 means unset and falls back to the screen size, so an adWidth of 0 gives the
        // screen width, while 640 stays 640.
        val youWidth = adInfo.adWidth.takeIf { it != 0 } ?: displayUtils.screenWidth
        val youHeight = adInfo.adHeight.takeIf { it != 0 } ?:  displayUtils.screenHeight
        val requestParams = RequestParameters.Builder()
            .setHeight(youHeight)
            .setWidth(youWidth)
            .addExtra(
                StringDecoder.decode("", ""),
                adResponse?.duration?.toString() ?: StringDecoder.decode("", "")
            )
            .addExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            .build()
        // Passing this as listener routes every SDK callback below to this wrapper.
        SplashAd(displayUtils.context, adInfo.platformAdId, requestParams, this)
    }

    override fun markRequested() {
        super.markRequested()
        // First access here builds the SplashAd, after the base class marks the request.
        splashAd.load()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        splashAd.show(parentView)
    }

    override fun destroy() {
        super.destroy()
        splashAd.destroy()
    }

    /**
     * 广告加载成功回调
     */
    override fun onADLoaded() {
        // A null or blank level counts as 0, so "1.5" reports "150.0" and null reports "0.0".
        val ecpmLevel = splashAd.getECPMLevel()?.takeIf { it.isNotEmpty() }?.toFloat() ?: 0f
        notifyLoaded((ecpmLevel * 100).toString())
    }

    /**
     * 广告缓冲成功回调
     */
    override fun onAdCacheSuccess() = Unit

    /**
     * 广告缓冲失败回调
     */
    override fun onAdCacheFailed() = Unit

    /**
     * 广告展现回调
     */
    override fun onAdPresent() = Unit

    /**
     * 广告曝光回调
     */
    override fun onAdExposed() {
        // Exposure and click share this logic, but unlike load a missing level sends the decoded
        // fallback rather than "0.0".
        val ecpm = if (splashAd.getECPMLevel().isNullOrEmpty()) {
            StringDecoder.decode("", "")
        } else {
            val ecpmLevel = splashAd.getECPMLevel()?.toFloat() ?: 0f
            (ecpmLevel * 100).toString()
        }
        notifyExposed(ecpm)
    }

    /**
     * 广告点击回调
     */
    override fun onAdClick() {
        val ecpm = if (splashAd.getECPMLevel().isNullOrEmpty()) {
            StringDecoder.decode("", "")
        } else {
            val ecpmLevel = splashAd.getECPMLevel()?.toFloat() ?: 0f
            (ecpmLevel * 100).toString()
        }
        notifyClick(ecpm)
    }

    /**
     * 广告跳过回调
     */
    override fun onAdSkip() = Unit

    /**
     * 广告失败回调
     * @param message: 错误信息
     */
    override fun onAdFailed(message: String?) {
        // The SDK gives only a message, so -1 is used as the code.
        notifyLoadError(-1, message)
    }

    /**
     * 广告关闭回调
     */
    override fun onAdDismissed() {
        // Both the splash dismissal and the landing-page close report closure.
        notifyClosed()
    }

    /**
     * 落地页关闭回调
     */
    override fun onLpClosed() {
        notifyClosed()
    }
}
