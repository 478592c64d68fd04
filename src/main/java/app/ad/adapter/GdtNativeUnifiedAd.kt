/*
 * Wraps a GDT native unified ad, which supplies ad data rather than a ready view. markRequested
 * asks for data, and the first item becomes nativeData with this object as its event listener. The
 * load is reported as soon as the data arrives. doShow builds the actual view from that data
 * through ViewFactory.
 */
package app.ad.adapter

import ad.core.AdLifecycle
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdViewValidator
import app.ads.fromJson
import app.error.ServerOverloadError
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import ad.nativeview.ViewFactory

class GdtNativeUnifiedAd(adInfo: AdSlotInfo) : GdtAdAdapter(adInfo), AdLifecycle, NativeADUnifiedListener, NativeADEventListener {

    private var unifiedAd: NativeUnifiedAD? = null
    /**
     * Set in onADLoaded, and read by doShow, destroy and onActivityResume.
     */
    private var nativeData: NativeUnifiedADData? = null

    init {
        val context = DisplayUtils.context
        unifiedAd = NativeUnifiedAD(context, adInfo.platformAdId, this)
    }

    override fun markRequested() {
        super.markRequested()
        unifiedAd?.loadData(1)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        AdViewValidator.validateAdView("","",activity, "", "", parentView)
        // The slot's custom config picks the view template for the native data
        val customConfig = fromJson(adInfo.extra)
        // nativeData must be loaded before doShow, otherwise the non-null assertion throws.
        val typeProvider = ViewFactory.createNativeAd(customConfig?.customModel, nativeData!!)
        parentView.addView(typeProvider?.createAdView(activity), ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun destroy() {
        super.destroy()
        // nativeData is released through its own destroy, while the loader is only dropped.
        nativeData?.destroy()
        unifiedAd = null
    }

    override fun onNoAD(p0: AdError?) {
        notifyLoadError(if (p0 != null) p0.errorCode else null, if (p0 != null) p0.errorMsg else null)
    }

    override fun onADLoaded(p0: MutableList<NativeUnifiedADData>?) {
        if (p0.isNullOrEmpty()) {
            notifyLoadFailed(ServerOverloadError())
            return
        }
        nativeData = p0?.get(0)
        // Registering here routes the data's exposure, click and error events to this adapter.
        nativeData?.setNativeAdEventListener(this)
        notifyLoadedWithPrice("", GatherEntry.gather(nativeData))
    }

    override fun onADStatusChanged() {
    }

    override fun onADError(p0: AdError?) {
        // Errors raised on the data after loading are also reported as load errors, with null code
        // and message when the error is null.
        notifyLoadError(if (p0 != null) p0.errorCode else null, if (p0 != null) p0.errorMsg else null)
    }

    override fun onADExposed() {
        notifyExposed()
    }

    override fun onADClicked() {
        notifyClicked()
    }

    override fun onActivityResume() {
        // Forwards activity resume to the loaded data, if there is any.
        nativeData?.resume()
    }
}
