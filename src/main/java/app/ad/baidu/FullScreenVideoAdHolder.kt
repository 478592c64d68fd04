/*
 * Adapts a Baidu full-screen video ad to the BaseAdapter flow. markRequested loads the ad, doShow
 * plays it, and the SDK listener callbacks become notify calls on the base class. The holder
 * passes itself as the listener when the lazily built ad is created, so no separate listener
 * registration is needed before load.
 */
package app.ad.baidu

import ad.core.AdSlotInfo
import ad.core.AppNavigation
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.strings.StringDecoder
import com.baidu.mobads.sdk.api.FullScreenVideoAd

internal class FullScreenVideoAdHolder constructor(adInfo: AdSlotInfo) : BaseAdapter(adInfo),
    AppNavigation,
    FullScreenVideoAd.FullScreenVideoAdListener {

    private val adLazy by lazy {
        FullScreenVideoAd(DisplayUtils.instance.context, adInfo.platformAdId, this)
    }

    val fullScreenVideoAd: FullScreenVideoAd
        get() = adLazy

    override fun markRequested() {
        super.markRequested()
        fullScreenVideoAd.load()
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        // The activity and parentView are not used, because this SDK call takes no arguments.
        fullScreenVideoAd.show()
    }

    override fun onAdClick() {
        // A null or empty level yields the StringDecoder.decode result; otherwise "2" becomes
        // "200.0".
        val ecpm = fullScreenVideoAd.ecpmLevel.takeIf { !it.isNullOrEmpty() }
            ?.let { (100 * (fullScreenVideoAd.ecpmLevel?.toFloat() ?: 0f)).toString() }
            ?: StringDecoder.decode("", "")

        notifyClickEcpm(ecpm)
    }

    override fun onAdClose(progress: Float) {
        notifyClosed()
    }

    override fun onAdFailed(message: String?) {
        // This callback gives only a message, so the reported code is always -1.
        notifyLoadError(-1, message)
    }

    override fun onAdLoaded() {
        // Only null is defaulted, which gives "0.0".
        val ecpm = (100 * (fullScreenVideoAd.ecpmLevel?.toFloat() ?: 0f)).toString()
        notifyLoadedEcpm(ecpm)
    }

    override fun onAdShow() {
        val ecpm = fullScreenVideoAd.ecpmLevel.takeIf { !it.isNullOrEmpty() }
            ?.let { (100 * (fullScreenVideoAd.ecpmLevel?.toFloat() ?: 0f)).toString() }
            ?: StringDecoder.decode("", "")

        notifyShowEcpm(ecpm)
    }

    override fun onAdSkip(p0: Float) {
    }

    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun playCompletion() {
    }
}
