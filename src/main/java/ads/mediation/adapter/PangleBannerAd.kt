/*
 * Loads, renders and shows a single banner express ad, and reports its lifecycle to the base
 * loader. loadAd builds the request with createAdSlot and registers this object as the load
 * listener. onNativeExpressAdLoad keeps the first ad, captures two gathered maps from it and
 * starts rendering. onRenderSuccess reports those maps. doShow then places the ad view into the
 * host container. Click, show and dislike callbacks report price details or closing, and destroy
 * releases the ad.
 */
package ads.mediation.adapter

import ad.core.AdSlotInfo
import ad.core.BannerAdListener
import ad.core.AdEventListener
import app.error.ServerOverloadError
import app.strings.StringDecoder
import bridevel.parseDoubleOrZero
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import java.text.DecimalFormat

/**
 * The same instance serves as the load listener, the interaction listener and the dislike
 * callback, so every SDK event for this ad arrives here.
 */
class PangleBannerAd(adInfo: AdSlotInfo) : PangleAdLoaderBase(adInfo),
    BannerAdListener,
    TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.ExpressAdInteractionListener,
    TTAdDislike.DislikeInteractionCallback {

    /**
     * Set only in onNativeExpressAdLoad and cleared in destroy; doShow, the click and show
     * callbacks and destroy all read it.
     */
    @JvmField
    var expressAd: TTNativeExpressAd? = null
    /**
     * Both gathered maps are captured before render() is called, so they are already filled when
     * onRenderSuccess passes them on.
     */
    @JvmField
    var gatheredInfo: Map<*, *>? = null
    @JvmField
    var gatheredTtValue: Map<*, *>? = null

    /**
     * Expects a successful load and render first, since it shows whatever view expressAd currently
     * holds.
     */
    override fun doShow(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        val expressView = expressAd?.expressAdView
        // Detach the ad view from any previous container before re-adding it
        if (expressView?.parent != null) {
            (expressView.parent as ViewGroup).removeView(expressView)
        }
        // Registered on every show so that a dislike selection reaches onSelected and is reported
        // as a close.
        expressAd?.setDislikeCallback(activity, this)
        parentView.addView(expressView)
    }

    /**
     * Requests one ad with the configured width and a height of 0; the single-ad count matches
     * onNativeExpressAdLoad keeping only the first ad.
     */
    override fun createAdSlot(): AdSlot =
        AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setExpressViewAcceptedSize(adInfo.adWidth.toFloat(), 0f)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build()
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        RequestParameters.Builder()
                            .downloadAppConfirmPolicy(2)
                            .build()
                    )
                    .setExtraObject(StringDecoder.decode("", ""), true)
                    .setExtraObject(StringDecoder.decode("", ""), 1000)
                    .setExtraObject(StringDecoder.decode("", ""), 2000)
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        DownAPPConfirmPolicy.NOConfirm
                    )
                    .build()
            ).build()

    override fun loadAd() {
        adNative.loadBannerExpressAd(createAdSlot(), this)
    }

    /**
     * Nulling the field after destroying it makes later callbacks that use expressAd?.apply skip
     * their reporting.
     */
    override fun destroy() {
        super.destroy()
        expressAd?.destroy()
        expressAd = null
    }

    /**
     * The eCPM string is multiplied by 100 before formatting. For example, "12.5" becomes 1250.0.
     * A missing or unparsable eCPM reports 0.
     */
    override fun onAdClicked(view: View, type: Int) {
        expressAd?.apply {
            val adnName: String = mediationManager.showEcpm.sdkName
            val networkCode: Int? = toNetworkCodeByName(adnName)
            val slotId: String? = mediationManager?.showEcpm?.slotId
            val price: Double = mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero() ?: 0.0
            val priceStr: String = DecimalFormat(StringDecoder.decode("", "")).format(price * 100)
            notifyClicked(networkCode, slotId, priceStr)
        }
    }

    override fun onAdShow(view: View, type: Int) {
        expressAd?.apply {
            val adnName: String = mediationManager.showEcpm.sdkName
            val networkCode: Int? = toNetworkCodeByName(adnName)
            val slotId: String? = mediationManager?.showEcpm?.slotId
            val price: Double = mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero() ?: 0.0
            val priceStr: String = DecimalFormat(StringDecoder.decode("", "")).format(price * 100)
            notifyShown(networkCode, slotId, priceStr)
        }
        // This runs even when expressAd is null, in which case it receives null.
        logEcpmInfo(expressAd?.mediationManager?.showEcpm)
    }

    override fun onCancel() {
        // no-op
    }

    override fun onError(code: Int, message: String) {
        notifyLoadError(code, message)
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty result is reported as a ServerOverloadError load failure.
        if (ads.isNullOrEmpty()) {
            notifyLoadFailed(ServerOverloadError())
            return
        }
        // The break keeps only the first ad, and any others in the list are ignored.
        for (ad in ads) {
            gatheredInfo = GatherEntry.gather(ad)
            gatheredTtValue = GatherEntry.gatherTTValue(ad)
            expressAd = ad
            ad.setExpressInteractionListener(this)
            ad.render()
            break
        }
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        // Render failures are reported through the same path as load errors.
        notifyLoadError(code, message)
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        notifyRendered(gatheredTtValue, gatheredInfo)
    }

    /**
     * Any dislike option closes the ad, regardless of the position or reason chosen.
     */
    override fun onSelected(position: Int, constraint: String?, noWrap: Boolean) {
        notifyClosed()
    }

    override fun onShow() {
        // no-op
    }
}
