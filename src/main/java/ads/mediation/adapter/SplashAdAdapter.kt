package ads.mediation.adapter

import bridevel.DisplayUtils
import bridevel.parseDoubleOrZero
import ad.core.AdLoadCallback
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import app.ad.baidu.AdViewValidator
import app.context.AppLogger
import app.strings.StringDecoder

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import java.text.DecimalFormat

/**
 * Wraps a Pangle (CSJ) splash ad so the mediation layer can load it, place its view in a caller's
 * container and hear about shows, clicks and closes. loadAd builds a slot and registers this
 * object as load listener. The first successful load is stored and reported, and doShow later
 * attaches that ad's view and registers this object for display events. Each click reports and
 * then starts a new load, whose result silently replaces the held ad.
 */
class SplashAdAdapter(adInfo: AdSlotInfo) : PangleAdLoaderBase(adInfo),
    AdLoadCallback,
    TTAdNative.CSJSplashAdListener,
    CSJSplashAd.SplashAdListener {

    @JvmField
    var splashAd: CSJSplashAd? = null
    @JvmField
    var splashView: View? = null

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        AdViewValidator.validateAdView("", "", activity, "", "", parentView)

        splashAd?.setSplashAdListener(this)

        // Detaches the view of an ad replaced by a reload, so the old and new splash views are not
        // both left in a container.
        splashView?.let {
            (it.parent as ViewGroup?)?.removeView(splashView)
        }
        val currentSplashView = splashAd?.splashView
        val viewParent = splashAd?.splashView?.parent
        // Moves the current view only when it is not already in parentView, since adding a view
        // that still has a parent throws.
        if (viewParent != parentView && currentSplashView != null) {
            if (viewParent is ViewGroup) {
                viewParent.removeView(currentSplashView)
            }
            parentView.addView(currentSplashView)
        }

    }

    override fun createAdSlot(): AdSlot {
        // A size of 0 falls back to the screen, e.g. width 0 and height 1920 give screen width by
        // 1920.
        val width = adInfo.adWidth.takeIf { it != 0 } ?: DisplayUtils.instance.getScreenWidth()
        val height = adInfo.adHeight.takeIf { it != 0 } ?: DisplayUtils.instance.getScreenHeight()

        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(MediationAdSlot.Builder().build())
            .build()
    }

    override fun loadAd() {
        adNative.loadSplashAd(createAdSlot(), this, 30000)
    }

    override fun destroy() {
        super.destroy()
        splashAd?.mediationManager?.destroy()
        // Clearing the field makes the next successful load count as a first load and be reported
        // again.
        splashAd = null
    }

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {
        splashAd?.let { ad ->
            val networkCodeByName = getNetworkCodeByName(ad.mediationManager.showEcpm.sdkName)
            // The eCPM text is parsed to a double, 0.0 when absent, and multiplied by 100, e.g.
            // "12.5" becomes 1250.0 before formatting.
            notifyClicked(
                networkCodeByName,
                ad.mediationManager?.showEcpm?.slotId,
                DecimalFormat(StringDecoder.decode("", "")).format((ad.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero()
                    ?: 0.0) * 100)
            )
        }
        // Starts a fresh load after the click; its success lands in the else branch of
        // onSplashLoadSuccess.
        loadAd()
    }

    override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, p1: Int) {
        notifyClosed()
    }

    override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
        splashAd?.let { ad ->
            val networkCodeByName = getNetworkCodeByName(ad.mediationManager.showEcpm.sdkName)
            notifyShown(
                networkCodeByName,
                ad.mediationManager?.showEcpm?.slotId,
                DecimalFormat(StringDecoder.decode("", "")).format((ad.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero()
                    ?: 0.0) * 100)
            )
        }
        // Logs the callback's own ad rather than the stored one.
        logEcpmInfo(csjSplashAd?.mediationManager?.showEcpm)
    }

    override fun onSplashLoadFail(p0: CSJAdError) {
        // A failed reload is not reported while an earlier ad is still held.
        if (splashAd == null) {
            notifyLoadError(p0.code, p0.msg)
        }
    }

    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
        // Only the first load reports success; later loads swap the ad without notifying.
        if (splashAd == null) {
            splashAd = csjSplashAd
            notifyLoadSuccess(GatherEntry.gatherTTValue(csjSplashAd), GatherEntry.gather(csjSplashAd))
        } else {
            // Keep the previous view so it can be detached on the next show
            splashView = splashAd?.splashView
            splashAd?.mediationManager?.destroy()
            splashAd = csjSplashAd
        }
    }

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError) {
        // Render failures are reported even when an ad is already held.
        notifyLoadError(csjAdError.code, csjAdError.msg)
    }

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
        AppLogger.tag(StringDecoder.decode("", ""))?.log("$this" + StringDecoder.decode("", ""))
    }
}
