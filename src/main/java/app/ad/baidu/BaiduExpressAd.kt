/*
 * Loads, renders and shows one Baidu express ad, and reports its price, exposure and clicks to the
 * base presenter. markRequested starts the load with this object as listener. onNativeLoad keeps
 * the first response in expressResponse, reports its price and renders it. doShow later attaches
 * that response's view to the caller's container. The exposure and click callbacks read the same
 * stored response, so they report nothing useful before a load succeeds.
 */
package app.ad.baidu

import ad.core.AdLifecycleListener
import ad.core.AdEventListener
import ad.core.AdSlotInfo
import bridevel.DisplayUtils
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.error.ClientConfigError
import app.strings.StringDecoder
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters

class BaiduExpressAd(
    adInfo: AdSlotInfo
) :  BaseAdapter(adInfo), AdLifecycleListener,
    BaiduNativeManager.ExpressAdListener, ExpressResponse.ExpressInteractionListener{
    @get:JvmName("nativeManagerLazy")
    private val nativeManager by lazy { BaiduNativeManager(DisplayUtils.instance.appContext, adInfo.platformAdId) }
    private var expressResponse: ExpressResponse? = null
    override fun markRequested() {
        super.markRequested()
        val builder =  RequestParameters.Builder().downloadAppConfirmPolicy(2)
        getNativeManager().loadExpressAd(
            builder.build(),
            this)
    }
    override fun doShow(
        activity: Activity,
        container: ViewGroup,
        callback: AdEventListener?
    ) {
        AdViewValidator.validateAdView("","",activity,"","",container)
        val adView = expressResponse?.expressAdView
        // Detaches the view from any earlier container, because Android throws when a view that
        // already has a parent is added again.
        if (adView?.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        // Fills the container's width and wraps the ad's own height.
        container.addView(adView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }
    fun getNativeManager(): BaiduNativeManager {
        return nativeManager
    }
    override fun onAdClick() {
        reportClick(
            if (expressResponse?.ecpmLevel.isNullOrEmpty()) {
                StringDecoder.decode("", "")
            } else {
                ((expressResponse?.ecpmLevel?.toFloat() ?: 0.0f) * 100).toString()
            }
        )
    }



    override fun onAdExposed() {
        reportExposure(
            if (expressResponse?.ecpmLevel.isNullOrEmpty()) {
                StringDecoder.decode("", "")
            } else {
                ((expressResponse?.ecpmLevel?.toFloat() ?: 0.0f) * 100).toString()
            }
        )
    }

    override fun onAdRenderFail(view: View?, reason: String?, who: Int) {
        // Forwards the SDK's code and message unchanged to the base presenter.
        notifyRenderFailed(who, reason)
    }
    override fun onAdRenderSuccess(view: View?, width: Float, height: Float) {
    }
    override fun onAdUnionClick() {
    }
    override fun onLpClosed() {
    }

    override fun onNativeFail(reason: Int, description: String?, response: ExpressResponse?) {
        notifyLoadError(reason, description)
    }
    override fun onNativeLoad(responses: MutableList<ExpressResponse>?) {
        // Null and empty lists are both treated as a failed load with a ClientConfigError.
        if (responses.isNullOrEmpty()) {
            notifyLoadFailed( ClientConfigError())
            return
        }
        // Only the first response is kept; any others are dropped.
        expressResponse = responses.first()
        reportPrice(((expressResponse?.ecpmLevel?.toFloat() ?: 0.0f) * 100).toString())
        expressResponse!!.render()
    }

    override fun onNoAd(reason: Int, description: String?, response: ExpressResponse?) {
        // The SDK's reason code and description are dropped; every no-fill is reported as a
        // ClientConfigError.
        notifyLoadFailed(ClientConfigError())
    }


    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }

}
