/*
 * Loads and shows a full-screen video ad through the TTAdNative loader inherited from
 * PangleAdLoaderBase, with this object acting as both the load listener and the interaction
 * listener. loadAd hands a freshly built slot and this adapter to the SDK. The cached callback
 * stores the ad in fullScreenAd and reports it through notifyLoaded, while load failures go to
 * notifyLoadError. doShow can only play something after that callback has filled fullScreenAd.
 * Show and bar-click events report the winning network, slot and scaled ecpm, close is forwarded
 * as notifyClosed, and destroy releases the ad.
 */
package ads.mediation.adapter

import bridevel.parseDoubleOrZero

import ad.core.AdSlotInfo
import ad.core.AppNavigation
import ad.core.AdEventListener

import app.ad.baidu.AdViewValidator
import app.strings.StringDecoder

import android.app.Activity
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

class FullScreenVideoAdapter(
    adInfo: AdSlotInfo
) : PangleAdLoaderBase(adInfo), AppNavigation,
    TTAdNative.FullScreenVideoAdListener,
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Set only in onFullScreenVideoCached and cleared in destroy; while it is null, doShow and the
     * show and click reporting do nothing.
     */
    @JvmField
    var fullScreenAd: com.bytedance.sdk.openadsdk.TTFullScreenVideoAd? = null

    /**
     * Each call builds a new slot for adInfo.platformAdId, with sound unmuted at volume 0.7 and
     * bid notification enabled on the mediation slot.
     */
    override fun createAdSlot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
            )
            .build()
    }

    override fun loadAd() {
        adNative.loadFullScreenVideoAd(createAdSlot(), this)
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdViewValidator.validateAdView(
            "",
            "",
            activity,
            "",
            "",
            parentView
        )
        // The listener is attached before showing so that onAdShow, onAdVideoBarClick and
        // onAdClose for this show reach this adapter.
        fullScreenAd?.setFullScreenVideoAdInteractionListener(this)
        fullScreenAd?.showFullScreenVideoAd(activity)
    }

    /**
     * Left empty because the ad is reported as loaded only once its video is cached, in the
     * callback below.
     */
    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {}

    @Deprecated("Deprecated in Java")
    override fun onFullScreenVideoCached() {}

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        fullScreenAd = ad
        notifyLoaded(
            GatherEntry.gatherTTValue(ad),
            GatherEntry.gather(ad)
        )
    }

    override fun onError(code: Int, message: String) {
        notifyLoadError(code, message)
    }

    override fun onVideoComplete() {}

    override fun onAdShow() {
        fullScreenAd?.let {
            val sdkName = it.mediationManager.showEcpm.sdkName
            val platformId = toNetworkCodeByName(sdkName)
            val slotId = it.mediationManager?.showEcpm?.slotId
            // ecpm is scaled by 100 before formatting; a missing ecpm counts as 0
            reportShow(
                platformId,
                slotId,
                DecimalFormat(StringDecoder.decode("", "")).format(
                    (it.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero()
                        ?: 0.0) * 100
                )
            )
        }
        // Runs even when fullScreenAd is null, in which case logEcpmInfo receives null.
        logEcpmInfo(fullScreenAd?.mediationManager?.showEcpm)
    }

    override fun onAdVideoBarClick() {
        fullScreenAd?.let {
            val sdkName = it.mediationManager.showEcpm.sdkName
            val platformId = toNetworkCodeByName(sdkName)
            val slotId = it.mediationManager?.showEcpm?.slotId
            // Same report as onAdShow but sent through reportClick; for example, an ecpm that
            // parses to 12.5 is passed to format as 1250.0.
            reportClick(
                platformId,
                slotId,
                DecimalFormat(StringDecoder.decode("", "")).format(
                    (it.mediationManager?.showEcpm?.ecpm?.parseDoubleOrZero()
                        ?: 0.0) * 100
                )
            )
        }
    }

    override fun onAdClose() {
        notifyClosed()
    }

    override fun onSkippedVideo() {}

    override fun destroy() {
        // Base cleanup runs first, then the mediation manager is destroyed and the reference is
        // dropped, so later callbacks and doShow find no ad.
        super.destroy()
        fullScreenAd?.mediationManager?.destroy()
        fullScreenAd = null
    }
}
