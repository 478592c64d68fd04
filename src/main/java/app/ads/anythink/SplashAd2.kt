/*
 * Wraps an AnyThink splash ad for the app's ad adapter, creating the SDK object lazily with a
 * 30000 ms timeout the first time a request, price or show touches it. A request attaches the
 * source status listener, passes the ad size as local extra and then starts loading. SDK callbacks
 * then become the base adapter's content, show, close and failure reports.
 */
package app.ads.anythink

import ad.core.AdLoadCallback
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.error.UnknownError
import app.strings.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.b.w.core.detail.GatherEntry

class SplashAd2(adInfo: AdSlotInfo) : AdSourceReportAdapter(adInfo), AdLoadCallback, ATSplashAdListener {
    /**
     * Lazy, so the current activity is looked up when the ad is first used, with the application
     * context as the fallback.
     */
    private val splashAd by lazy {
        var activity = DisplayUtils.getAdSettings().activityProvider?.getCurrentActivity() ?: DisplayUtils.context
        ATSplashAd(
            activity,
            adInfo.platformAdId,
            this,
            30000,
            ""
        )
    }

    override fun markRequested() {
        super.markRequested()
        splashAd.setAdSourceStatusListener(sourceStatusListener)
        // Zero sizes fall back to the screen size
        splashAd.setLocalExtra(HashMap<String, Any>().apply {
            // For example, an adWidth of 0 sends DisplayUtils.screenWidth, while 720 is sent
            // unchanged.
            put(StringDecoder.decode("", ""), adInfo.adWidth.takeIf { i -> i != 0 } ?: DisplayUtils.screenWidth)
            put(StringDecoder.decode("", ""), adInfo.adHeight.takeIf { i -> i !=0 } ?: DisplayUtils.screenHeight)
        })
        splashAd.loadAd()
    }

    override val price: Int
        get() = getEcpmScaled(splashAd.checkAdStatus()?.atTopAdInfo).toInt()

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        splashAd.show(activity, parentView)
    }

    override fun onAdClick(p0: ATAdInfo) {
        reportLoadSuccess(p0, GatherEntry.getRequestId(splashAd))
    }

    override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
        notifyClosed()
    }

    override fun onAdLoadTimeout() {
        notifyLoadFailed(UnknownError())
    }

    override fun onAdLoaded(isTimeout: Boolean) {
        // A load flagged as timed out is dropped, so no content report follows it.
        if (isTimeout) {
            return
        }
        val atAdInfo = splashAd.checkAdStatus()?.atTopAdInfo
        reportAdContent(atAdInfo, GatherEntry.gather(splashAd), GatherEntry.getRequestId(splashAd))
    }

    override fun onAdShow(p0: ATAdInfo) {
        reportAdShow(p0, GatherEntry.getRequestId(splashAd))
    }

    override fun onNoAdError(p0: AdError) {
        // A non-numeric SDK error code is reported as 0.
        notifyLoadError(p0.code.toIntOrNull() ?: 0, p0.desc)
    }
}
