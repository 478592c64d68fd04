/*
 * Wraps an AnyThink rewarded video ad for the app's reward-ad interface. The SDK object is built
 * at construction, loads only when a request is marked, and is shown into a given activity. SDK
 * listener callbacks become the base adapter's close, error, show and content reports, while the
 * reward itself goes to the verify callback that was last set. Every path shares the SDK object,
 * which is set to null on destroy; after that, the null-safe calls on it are skipped.
 */
package app.ads.anythink

import ad.core.AdSlotInfo
import ad.core.RewardAdWrapper
import ad.core.RewardVerifyCallback
import ad.core.AdEventListener
import bridevel.DisplayUtils
import app.ad.baidu.AdViewValidator
import android.app.Activity
import android.view.ViewGroup
import app.strings.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.b.w.core.detail.GatherEntry
import org.json.JSONObject

class RewardVideoAd2(adInfo: AdSlotInfo):
    AdSourceReportAdapter(adInfo),
    ATRewardVideoListener,
    RewardAdWrapper {
    private var verifyCallback: RewardVerifyCallback? = null
    private var rewardVideoAd: ATRewardVideoAd? = null
    /**
     * Built once on first use. Because extraMap is read during init, the uuid and screen width are
     * captured at construction.
     */
    private val adInfoJson by lazy {
        JSONObject().apply {
            put(StringDecoder.decode("", ""), DisplayUtils.context.packageName)
            put(StringDecoder.decode("", ""), uuid)
            put(StringDecoder.decode("", ""), adInfo.platformAdId)
            put(StringDecoder.decode("", ""), DisplayUtils.screenWidth)
        }
    }

    // Passed to the SDK as local extra, carrying the ad info JSON as a string
    private val extraMap: Map<String, Any> by lazy {
        mutableMapOf<String, Any>().apply {
            put(StringDecoder.decode("", ""), adInfoJson.toString())
        }
    }

    init {
        // Prefers the current activity from the ad settings and falls back to the application
        // context when there is no provider or no current activity.
        var context = DisplayUtils.getAdSettings().activityProvider?.getCurrentActivity() ?: DisplayUtils.context
        rewardVideoAd = ATRewardVideoAd(context, adInfo.platformAdId)
        rewardVideoAd?.apply {
            setAdListener(this@RewardVideoAd2)
            setLocalExtra(extraMap)
        }
    }

    override fun markRequested() {
        super.markRequested()
        // The status listener is attached before load so that source status events from this load
        // reach the base adapter.
        rewardVideoAd?.setAdSourceStatusListener(sourceStatusListener)
        rewardVideoAd?.load()
    }

    override fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        verifyCallback = onRewardVerifyCallback
    }

    /**
     * Read from the SDK's top cached ad. After destroy, or when nothing is cached, a null info is
     * passed to getEcpmScaled.
     */
    override val price: Int
        get() {
            return getEcpmScaled(rewardVideoAd?.checkAdStatus()?.atTopAdInfo).toInt()
        }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewValidator.validateAdView("", "", activity, "", "", parentView)
        rewardVideoAd?.show(activity)
    }

    override fun destroy() {
        super.destroy()
        rewardVideoAd = null
    }

    override fun onReward(p0: ATAdInfo) {
        verifyCallback?.onRewardVerified()
    }

    override fun onRewardedVideoAdClosed(p0: ATAdInfo) {
        notifyClosed()
    }

    override fun onRewardedVideoAdFailed(p0: AdError) {
        // A non-numeric SDK error code is reported as 0.
        notifyLoadError(p0.code.toIntOrNull() ?: 0, p0.desc)
    }

    override fun onRewardedVideoAdLoaded() {
        val atAdInfo = rewardVideoAd?.checkAdStatus()?.atTopAdInfo
        reportAdContent(atAdInfo, GatherEntry.gather(rewardVideoAd), GatherEntry.getRequestId(rewardVideoAd))
    }

    override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo) {
        reportLoadSuccess(p0, GatherEntry.getRequestId(rewardVideoAd))
    }

    override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo) {

    }

    override fun onRewardedVideoAdPlayFailed(p0: AdError, p1: ATAdInfo) {
        notifyPlayFailed(p0.code.toIntOrNull() ?: 0, p0.desc)
    }

    override fun onRewardedVideoAdPlayStart(p0: ATAdInfo) {
        reportAdShow(p0, GatherEntry.getRequestId(rewardVideoAd))
    }
}
