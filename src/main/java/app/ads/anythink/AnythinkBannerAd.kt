/*
 * Wraps the ad network's banner view as an ad source. The view is built once at construction and
 * bound to this object as its listener. markRequested starts the load, and the view's load,
 * failure, show, click and close callbacks are forwarded to reporting methods inherited from
 * AdSourceReportAdapter. doShow moves that same view into the caller's container. destroy releases
 * the view and nulls the field.
 */
package app.ads.anythink

import bridevel.DisplayUtils
import app.ad.baidu.AdViewValidator
import ad.core.AdSlotInfo
import ad.core.BannerAdListener
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.b.w.core.detail.GatherEntry

internal class AnythinkBannerAd(adInfo: AdSlotInfo) :
    AdSourceReportAdapter(adInfo), BannerAdListener, ATBannerListener {

    private var bannerView: ATBannerView? = null

    init {
        // activityProvider is optional here, so the banner view can be constructed with a null
        // activity.
        val activity = DisplayUtils.instance.adSdk.activityProvider?.getCurrentActivity()
        ATBannerView(activity).also {
            it.setPlacementId(adInfo.platformAdId)
            it.setBannerAdListener(this)
            bannerView = it
        }
    }

    override fun markRequested() {
        super.markRequested()
        bannerView?.loadAd()
    }

    /**
     * Computed on every read from the view's current status, so it reflects whatever top ad the
     * view holds at that moment.
     */
    override val price: Int get() {
        val topAdInfo = bannerView?.checkAdStatus()?.atTopAdInfo
        return getEcpmScaled(topAdInfo).toInt()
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
        // A view can have only one parent, so the banner is detached from any earlier container
        // first; otherwise a second show would make addView throw IllegalStateException.
        bannerView?.parent?.let {
            (it as ViewGroup).removeView(bannerView)
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full container width, height decided by the
        // banner.
        parentView.addView(bannerView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        // Cleared so later calls through the nullable reference no longer reach the destroyed
        // view.
        bannerView = null
    }

    override fun onBannerLoaded() {
        val topAdInfo = bannerView?.checkAdStatus()?.atTopAdInfo
        val gathered = GatherEntry.gather(bannerView)
        val requestId = GatherEntry.getRequestId(bannerView)
        reportAdContent(topAdInfo, gathered, requestId)
    }

    override fun onBannerFailed(p0: AdError) {
        // A non-numeric error code is reported as 0, for example "abc" gives 0 while "4001" gives
        // 4001.
        notifyLoadError(p0.code.toIntOrNull() ?: 0, p0.desc)
    }

    override fun onBannerClicked(p0: ATAdInfo) {
        reportLoadSuccess(p0, GatherEntry.getRequestId(bannerView))
    }

    override fun onBannerShow(p0: ATAdInfo) {
        reportAdShow(p0, GatherEntry.getRequestId(bannerView))
    }

    override fun onBannerClose(p0: ATAdInfo) {
        notifyClosed()
    }

    override fun onBannerAutoRefreshed(p0: ATAdInfo?) { }

    override fun onBannerAutoRefreshFail(p0: AdError?) {}
}
