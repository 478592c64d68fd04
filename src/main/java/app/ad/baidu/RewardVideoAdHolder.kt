/*
 * Adapts a Baidu reward video ad to BaseAdapter and RewardAdWrapper. markRequested loads the
 * lazily built ad, doShow plays it, and the SDK callbacks become the base class's notify calls. A
 * RewardVerifyCallback stored through setRewardVerifyCallback runs when the SDK reports a verified
 * reward. Set it before showing, because a verification that arrives while it is null is dropped.
 */
package app.ad.baidu

import ad.core.AdSlotInfo
import ad.core.AppNavigation
import ad.core.RewardAdWrapper
import ad.core.RewardVerifyCallback
import ad.core.AdEventListener
import bridevel.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import app.strings.StringDecoder
import com.baidu.mobads.sdk.api.RewardVideoAd

internal class RewardVideoAdHolder constructor(adInfo: AdSlotInfo) : BaseAdapter(adInfo),
    RewardAdWrapper,
    RewardVideoAd.RewardVideoAdListener {

    /**
     * This is null until setRewardVerifyCallback runs, and each later call replaces the earlier
     * callback.
     */
    private var onVerifyCallback: RewardVerifyCallback? = null

    private val adLazy by lazy {
        RewardVideoAd(DisplayUtils.instance.context, adInfo.platformAdId, this)
    }

    val rewardVideoAd: RewardVideoAd
        get() = adLazy

    override fun markRequested() {
        super.markRequested()
        rewardVideoAd.load()
    }

    override fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        onVerifyCallback = onRewardVerifyCallback
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        rewardVideoAd.show()
    }

    override fun onAdClick() {
        // An empty or null level falls back to the StringDecoder.decode result; otherwise the
        // level is multiplied by 100, e.g. "0.8" becomes "80.0".
        val ecpm = rewardVideoAd.ecpmLevel.takeIf { !it.isNullOrEmpty() }
            ?.let { (100 * (rewardVideoAd.ecpmLevel?.toFloat() ?: 0f)).toString() }
            ?: StringDecoder.decode("", "")

        notifyClickEcpm(ecpm)
    }

    override fun onAdClose(progress: Float) {
        notifyClosed()
    }

    override fun onAdFailed(message: String?) {
        // This callback gives only a message, so the reported code is always -1.
        notifyLoadError(-1, message)
    }

    override fun onAdLoaded() {
        val ecpm = (100 * (rewardVideoAd.ecpmLevel?.toFloat() ?: 0f)).toString()
        // Only null is defaulted, so a null level reports "0.0".
        notifyLoadedEcpm(ecpm)
    }

    override fun onAdShow() {
        val ecpm = rewardVideoAd.ecpmLevel.takeIf { !it.isNullOrEmpty() }
            ?.let { (100 * (rewardVideoAd.ecpmLevel?.toFloat() ?: 0f)).toString() }
            ?: StringDecoder.decode("", "")

        notifyShowEcpm(ecpm)
    }

    override fun onAdSkip(p0: Float) {
    }

    override fun onRewardVerify(p0: Boolean) {
        // Only a true result triggers onVerify; false is ignored, and so is any result that
        // arrives before a callback is set.
        if (p0) onVerifyCallback?.onVerify()
    }

    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun playCompletion() {
    }
}
