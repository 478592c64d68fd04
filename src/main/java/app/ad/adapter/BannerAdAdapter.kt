/*
 * Wraps a GDT unified banner as an ad presenter. The view is built on construction and loading
 * starts in markRequested. SDK callbacks become load, exposure, click and close notifications.
 * doShow attaches the view to the caller's container, and destroy releases it.
 */
package app.ad.adapter

import ad.core.AdSlotInfo
import ad.core.BannerAdListener
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdViewValidator
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class BannerAdAdapter(adInfo: AdSlotInfo) : GdtAdAdapter(adInfo), BannerAdListener, UnifiedBannerADListener {
    private var bannerView: UnifiedBannerView? = null

    init {
        // Both activityProvider and its result may be null, and the value goes to the banner
        // unchanged.
        val activity = DisplayUtils.getAdSdk().activityProvider?.getCurrentActivity()
        bannerView = UnifiedBannerView(activity, adInfo.platformAdId, this)
    }

    override fun markRequested() {
        super.markRequested()
        bannerView?.loadAD()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        AdViewValidator.validateAdView("","",activity, "", "", parentView)
        // A view can have only one parent, so it is detached from any earlier container before
        // being added here.
        if (bannerView?.parent != null) {
            (bannerView?.parent as ViewGroup).removeView(bannerView)
        }
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        parentView.addView(bannerView, layoutParams)
    }

    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        // Clearing the field makes later exposure and click callbacks skip their notifications.
        bannerView = null
    }

    override fun onADReceive() {
        // Price is reported as an empty string, and the gathered banner data goes along as extras.
        notifyLoadedWithPrice("", GatherEntry.gather(bannerView))
    }

    override fun onADExposure() {
        if (bannerView != null) {
            notifyExposed()
        }
    }

    override fun onADClosed() {
        notifyClosed()
    }

    override fun onADClicked() {
        if (bannerView != null) {
            notifyClicked()
        }
    }

    override fun onADLeftApplication() {
    }

    override fun onNoAD(p0: AdError?) {
        // A null error still reports a load error, with a null code and message.
        notifyLoadError(if (p0 != null) p0.errorCode else null, if (p0 != null) p0.errorMsg else null)
    }
}
