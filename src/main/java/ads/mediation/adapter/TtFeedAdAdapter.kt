/*
 * Loads one feed ad through adNative, keeps it and renders it, so that doShow can later attach its
 * view to a caller's container. loadAd builds the request with createAdSlot and passes this object
 * as the listener, so either onFeedAdLoad or onError follows. On success the first ad is stored in
 * feedAd with two gathered maps and gets a dislike callback. Express ads also get a render
 * listener that reports show and click eCPM and the render outcome through the base class. destroy
 * releases feedAd.
 */
package ads.mediation.adapter

import ad.core.AdLoadable
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import bridevel.DisplayUtils
import bridevel.parseDoubleOrZero
import app.ad.baidu.AdViewValidator
import app.error.ServerOverloadError
import app.strings.StringDecoder
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import java.text.DecimalFormat
import java.text.NumberFormat

class TtFeedAdAdapter(adInfo: AdSlotInfo) : PangleAdLoaderBase(adInfo),
    AdLoadable, TTAdNative.FeedAdListener, TTAdDislike.DislikeInteractionCallback {
    /**
     * Both maps are filled from the loaded ad in onFeedAdLoad and handed to notifyRenderSuccess
     * once rendering succeeds.
     */
    private var gatheredInfo: Map<*, *>? = null
    private var gatheredTtValue: Map<*, *>? = null
    /**
     * Null before a load succeeds and after destroy, which is why doShow and the render callbacks
     * read it through safe calls.
     */
    private var feedAd: TTFeedAd? = null


    /**
     * The view added here comes from feedAd, so this depends on onFeedAdLoad having stored an ad
     * first.
     */
    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewValidator.validateAdView("", "", activity, "", "", parentView)
        val bannerView = feedAd?.adView
        // Detach the ad view from any previous container before adding it here
        if (bannerView?.parent != null) {
            (bannerView.parent as ViewGroup).removeView(bannerView)
        }
        parentView.addView(bannerView)
    }

    override fun createAdSlot(): AdSlot {
        // Requests a single ad with an accepted width of adInfo.adWidth and a height of 0. The
        // mediation slot carries volume 0.7, bid notification and several extra objects, among
        // them a muted-autoplay VideoOption and a RequestParameters, under keys from
        // StringDecoder.
        val builder = AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setExpressViewAcceptedSize(adInfo.adWidth.toFloat(), 0.toFloat())
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .setExtraObject(StringDecoder.decode("", ""), VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .build()
                    )
                    .setExtraObject(StringDecoder.decode("", ""), RequestParameters.Builder()
                        .downloadAppConfirmPolicy(2)
                        .build())
                    .setExtraObject(StringDecoder.decode("", ""), true)
                    .setExtraObject(StringDecoder.decode("", ""), 1000)
                    .setExtraObject(StringDecoder.decode("", ""), 2000)
                    .setExtraObject(StringDecoder.decode("", ""), DownAPPConfirmPolicy.NOConfirm)
                    .build()
            )
        return builder.build()
    }

    override fun loadAd() {
        // Passing this makes onFeedAdLoad or onError the continuation of the request.
        adNative.loadFeedAd(createAdSlot(), this)
    }

    override fun destroy() {
        // The base class is torn down first; the ad is then destroyed and cleared so later
        // callbacks see feedAd as null.
        super.destroy()
        feedAd?.destroy()
        feedAd = null
    }

    override fun onError(code: Int, message: String) {
        reportError(code, message)
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        val ad = ads
        // A null or empty list counts as a load failure, and nothing is stored.
        if (ad == null || ad.isEmpty()) {
            var error = ServerOverloadError()
            notifyLoadFailed(error)
            return
        }
        // Only the first loaded ad is used
        val iterator = ad.iterator()
        if (iterator.hasNext()) {
            val item = iterator.next()
            gatheredInfo = GatherEntry.gather(item)
            gatheredTtValue = GatherEntry.gatherTTValue(item)
            feedAd = item
            // The dislike callback is bound to whatever activity the provider currently reports;
            // with no provider, null is passed.
            val provider = DisplayUtils.instance.activityProvider
            val activity = provider?.getCurrentActivity()
            item.setDislikeCallback(
                activity,
                this
            )
            // True only when mediationManager exists and reports an express ad; a null manager
            // falls through to the failure branch.
            var isExpress =
                item?.mediationManager?.isExpress == true
            if (isExpress) {
                item.setExpressRenderListener(
                    object : MediationExpressRenderListener {
                        override fun onAdClick() {
                            val ad = feedAd
                            if (ad != null) {
                                val sdkName: String = ad.mediationManager.showEcpm.sdkName
                                val sdkCode = sdkName.toNetworkCodeByName()
                                val slotId = ad.mediationManager?.showEcpm?.slotId
                                val formatter: NumberFormat = DecimalFormat(StringDecoder.decode("", ""))
                                // The ecpm string is parsed with parseDoubleOrZero, a missing
                                // value becomes 0.0, and the result is multiplied by 100 before
                                // formatting. For example, "1.5" gives 150.0. The network code
                                // comes from the SDK name.
                                reportClickEcpm(
                                    sdkCode, slotId, formatter.format(
                                        (ad.mediationManager?.showEcpm?.ecpm?.let {
                                            parseDoubleOrZero(it)
                                        } ?: 0.0) * 100
                                    )
                                )
                            }
                        }

                        override fun onAdShow() {
                            val ad = feedAd
                            if (ad != null) {
                                val sdkName: String = ad.mediationManager.showEcpm.sdkName
                                val sdkCode = sdkName.toNetworkCodeByName()
                                val slotId = ad.mediationManager?.showEcpm?.slotId
                                val formatter: NumberFormat = DecimalFormat(StringDecoder.decode("", ""))
                                // Same figure as for a click, reported as a show. logEcpmInfo
                                // below runs even when feedAd is null, receiving null.
                                reportShowEcpm(
                                    sdkCode, slotId, formatter.format(
                                        (ad.mediationManager?.showEcpm?.ecpm?.let {
                                            parseDoubleOrZero(it)
                                        } ?: 0.0) * 100
                                    )
                                )
                            }
                            logEcpmInfo(feedAd?.mediationManager?.showEcpm)
                        }

                        override fun onRenderFail(view: View?, message: String?, code: Int) {
                            // A render failure is reported through reportError, not
                            // notifyLoadFailed.
                            reportError(code, message)
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                            notifyRenderSuccess(gatheredTtValue, gatheredInfo)
                        }
                    })
                // Rendering starts only after the listener is attached, so its callbacks reach
                // this adapter.
                item.render()
            } else {
                // only an express ad renders its own view, the one doShow adds
                notifyLoadFailed(ServerOverloadError())
            }

        }
    }

    override fun onCancel() {}
    /**
     * Picking a dislike option closes the ad; cancelling the dislike dialog does nothing.
     */
    override fun onSelected(index: Int, value: String?, enforce: Boolean) {
        notifyClosed()
    }

    override fun onShow() {}
}
