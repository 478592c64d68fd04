/*
 * Wraps a GDT native express ad. markRequested starts a load, the first returned view is rendered,
 * and the render callbacks decide between a loaded or failed report. The loaded report carries
 * data gathered from the view. doShow moves that view into the caller's container, and the
 * remaining SDK callbacks map to exposure, click, close and error notifications.
 */
package app.ad.adapter

import ad.core.AdLifecycle
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdViewValidator
import app.error.ClientRequestError
import app.error.ServerOverloadError
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class GdtNativeExpressAd(adInfo: AdSlotInfo) : GdtAdAdapter(adInfo), AdLifecycle, NativeExpressAD.NativeExpressADListener {
    private var expressAd: NativeExpressAD? = null
    private var expressView: NativeExpressADView? = null
    /**
     * Data gathered from the loaded view, held until onRenderSuccess sends it.
     */
    private var extras: Map<String, Any>? = null

    init {
        val context = DisplayUtils.context
        expressAd = NativeExpressAD(context, ADSize(-1, -2), adInfo.platformAdId, this)
        expressAd!!.setVideoOption(VideoOption.Builder().setAutoPlayPolicy(1)
                .setAutoPlayMuted(true).build())
    }

    override fun markRequested() {
        super.markRequested()
        expressAd?.loadAD(1)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        AdViewValidator.validateAdView("","",activity, "", "", parentView)
        // The view is detached first, because adding a view that still has a parent makes addView
        // throw.
        if (expressView?.parent != null) {
            (expressView!!.parent as ViewGroup).removeView(expressView)
        }
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        parentView.addView(expressView, layoutParams)
    }

    override fun destroy() {
        super.destroy()
        // Only the loader is cleared; the loaded view stays referenced.
        expressAd = null
    }

    override fun onNoAD(p0: AdError?) {
        notifyLoadError(if (p0 != null) p0.errorCode else null, if (p0 != null) p0.errorMsg else null)
    }

    override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
        // A null or empty list fails the load with ServerOverloadError; otherwise only the first
        // view is used.
        if (p0.isNullOrEmpty()) {
            notifyLoadFailed(ServerOverloadError())
            return
        }
        expressView = p0?.get(0)
        // Loading is reported once rendering succeeds
        expressView?.render()
        // onRenderSuccess sends whatever extras holds at the moment it fires.
        extras = GatherEntry.gather(expressView)
    }

    override fun onRenderFail(p0: NativeExpressADView?) {
        // A view that loaded but could not render is reported as a failed load with
        // ClientRequestError, never as loaded.
        notifyLoadFailed(ClientRequestError())
    }

    override fun onRenderSuccess(p0: NativeExpressADView?) {
        notifyLoadedWithPrice("", extras)
    }

    override fun onADExposure(p0: NativeExpressADView?) {
        notifyExposed()
    }

    override fun onADClicked(p0: NativeExpressADView?) {
        notifyClicked()
    }

    override fun onADClosed(p0: NativeExpressADView?) {
        notifyClosed()
    }

    override fun onADLeftApplication(p0: NativeExpressADView?) {
    }
}
