/*
 * Wraps an AnyThink interstitial as a showable ad source. The init block creates the
 * ATInterstitial on the current activity, or on the application context if there is none, and
 * registers this adapter as its listener. markRequested starts the load, and the SDK callbacks
 * pass load results, shows, closes and video errors on to the base class's reporting and notify
 * methods. price reads the top ad's eCPM, and doShow displays the ad on the given activity. After
 * onActivityDestroy clears the reference, every call through interstitialAd does nothing.
 */
package app.ads.anythink

import ad.core.AdShowable
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdViewValidator
import app.context.AppLogger
import app.strings.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.b.w.core.detail.GatherEntry

class InterstitialAdapter(
    adInfo: AdSlotInfo
) : AdSourceReportAdapter(adInfo), AdShowable, ATInterstitialListener {

    private var interstitialAd: ATInterstitial? = null

    /**
     * The ad already exists from construction, so the safe calls here are skipped only after
     * onActivityDestroy has cleared it.
     */
    override fun markRequested() {
        super.markRequested()
        interstitialAd?.setAdSourceStatusListener(sourceStatusListener)
        interstitialAd?.load()
    }

    /**
     * With no ad or no top ad info, null is passed on to getEcpmScaled, and the scaled result is
     * truncated to Int.
     */
    override val price: Int get() = getEcpmScaled(interstitialAd?.checkAdStatus()?.atTopAdInfo).toInt()
    override fun doShow(activity: Activity, parent: ViewGroup, showCallback: AdEventListener?) {
        AdViewValidator.validateAdView("", "", activity, "", "", parent)
        interstitialAd?.show(activity)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        interstitialAd = null
    }

    init {
        // Prefer the current activity, fall back to the application context
        with(DisplayUtils.instance) {
            interstitialAd = ATInterstitial(
                activityProvider?.getCurrentActivity() ?: context,
                adInfo.platformAdId
            ).apply {
                setAdListener(this@InterstitialAdapter)
            }
        }
    }

    override fun onInterstitialAdLoaded() {
        reportAdContent(interstitialAd?.checkAdStatus()?.atTopAdInfo, GatherEntry.gather(interstitialAd), GatherEntry.getRequestId(interstitialAd))
    }

    override fun onInterstitialAdLoadFail(adError: AdError) {
        // A code that is not numeric is reported as 0.
        notifyLoadError(adError.code.toIntOrNull() ?: 0, adError.desc)
    }

    override fun onInterstitialAdClicked(entry: ATAdInfo) {
        reportLoadSuccess(
            entry,
            GatherEntry.getRequestId(interstitialAd)
        )
    }

    override fun onInterstitialAdShow(entry: ATAdInfo) {
        AppLogger.tag(StringDecoder.decode("", "")).info(entry.toString())
        reportAdShow(entry, GatherEntry.getRequestId(interstitialAd))
    }

    override fun onInterstitialAdClose(entry: ATAdInfo) {
        notifyClosed()
    }

    override fun onInterstitialAdVideoStart(entry: ATAdInfo) {
    }

    override fun onInterstitialAdVideoEnd(entry: ATAdInfo) {
    }

    override fun onInterstitialAdVideoError(adError: AdError) {
        // The same fallback applies: a non-numeric code becomes 0.
        notifyVideoError(adError.code.toIntOrNull() ?: 0, message = adError.desc)
    }

}
