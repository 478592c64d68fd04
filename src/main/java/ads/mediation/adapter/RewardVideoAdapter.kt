/*
 * Loads and shows a rewarded video ad through the inherited TTAdNative loader, with this object
 * serving as load listener, interaction listener and RewardAdWrapper. loadAd passes a freshly
 * built slot to the SDK. onRewardVideoCached keeps the ad in rewardAd and calls notifyLoaded, and
 * onError maps load failures to notifyLoadError. doShow attaches this adapter as interaction
 * listener and starts playback only if rewardAd is set. During playback, show and click events
 * report network, slot and ecpm, playback errors become notifyError, and a valid reward triggers
 * the callback registered through setRewardVerifyCallback, which must be set before the reward
 * arrives to be heard.
 */
package ads.mediation.adapter

import bridevel.parseDoubleOrZero

import ad.core.AdSlotInfo
import ad.core.RewardAdWrapper
import ad.core.RewardVerifyCallback
import ad.core.AdEventListener

import app.ad.baidu.AdViewValidator
import app.error.ServerInternalError
import app.context.AppLogger
import app.strings.StringDecoder

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

class RewardVideoAdapter(
    adInfo: AdSlotInfo
) : PangleAdLoaderBase(adInfo), TTAdNative.RewardVideoAdListener,
    TTRewardVideoAd.RewardAdInteractionListener, RewardAdWrapper {

    @JvmField
    var rewardAd: com.bytedance.sdk.openadsdk.TTRewardVideoAd? = null
    /**
     * Stays null until setRewardVerifyCallback is called; a reward that arrives while it is null
     * is not passed on to anyone.
     */
    private var rewardVerifyCallback: RewardVerifyCallback? = null

    /**
     * Builds the same kind of slot as the full-screen adapter, unmuted at volume 0.7 with bid
     * notification on, for adInfo.platformAdId.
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
        adNative.loadRewardVideoAd(createAdSlot(), this)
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
        // The interaction listener must be attached before showing, or the show, click, close,
        // error and reward events of this playback would not reach this adapter.
        rewardAd?.setRewardAdInteractionListener(this)
        rewardAd?.showRewardVideoAd(activity)
    }

    override fun setRewardVerifyCallback(callback: RewardVerifyCallback) {
        this.rewardVerifyCallback = callback
    }

    /**
     * Left empty; the ad counts as loaded only after its video is cached.
     */
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {}

    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {}

    override fun onRewardVideoCached(ad: com.bytedance.sdk.openadsdk.TTRewardVideoAd) {
        rewardAd = ad
        // GatherEntry.gather receives the field rewardAd, which the previous line has just set to
        // ad.
        notifyLoaded(
            GatherEntry.gatherTTValue(ad),
            GatherEntry.gather(rewardAd)
        )
    }

    override fun onAdShow() {
        rewardAd?.let {
            // Logs the gathered ad details on every show, before the show report is sent.
            AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + GatherEntry.gather(rewardAd))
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
        // Called even when rewardAd is null, so logEcpmInfo may receive null.
        logEcpmInfo(rewardAd?.mediationManager?.showEcpm)
    }

    override fun onAdVideoBarClick() {
        rewardAd?.let {
            val sdkName = it.mediationManager.showEcpm.sdkName
            val platformId = toNetworkCodeByName(sdkName)
            val slotId = it.mediationManager?.showEcpm?.slotId
            // Mirrors the show report; for example, an ecpm that parses to 12.5 is formatted from
            // 1250.0.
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

    override fun onVideoError() {
        // Playback failures after loading are reported as a ServerInternalError through
        // notifyError, separate from the notifyLoadError path used for load failures.
        notifyError(ServerInternalError())
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        // Only a valid reward reaches onVerified; rewardType and extraInfo are ignored, and an
        // invalid reward produces no callback.
        if (isRewardValid) {
            rewardVerifyCallback?.onVerified()
        }
    }

    /**
     * Kept empty, so reward handling happens only in onRewardArrived.
     */
    @Deprecated("Deprecated in Java")
    override fun onRewardVerify(
        success: Boolean,
        rewardType: Int,
        rewardName: String?,
        rewardAmount: Int,
        customData: String?
    ) {
    }

    override fun onSkippedVideo() {}

    override fun onVideoComplete() {}

    override fun onError(code: Int, message: String) {
        notifyLoadError(code, message)
    }

    override fun destroy() {
        // Base cleanup runs first, then the mediation manager is destroyed and rewardAd is
        // cleared, so doShow and later callbacks do nothing.
        super.destroy()
        rewardAd?.mediationManager?.destroy()
        rewardAd = null
    }
}
