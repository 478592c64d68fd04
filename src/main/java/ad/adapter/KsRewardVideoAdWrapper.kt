/*
 * Adapts a Ks SDK rewarded video to BaseAdAdapter and RewardAdWrapper. markRequested starts the
 * load, onRewardVideoAdLoad stores the first ad and reports its price, and doShow plays that ad.
 * SDK callbacks become click, shown, closed and reward-verified notifications. rewardVideoAd and
 * rewardVerifyCallback are shared state: the ad must have loaded before doShow, and the callback
 * must be set before the SDK verifies the reward.
 */
package ad.adapter

import ad.core.AdSlotInfo
import ad.core.AdEventListener
import ad.core.RewardAdWrapper
import ad.core.RewardVerifyCallback
import android.app.Activity
import android.view.ViewGroup
import app.error.ServerOverloadError
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsVideoPlayConfig

class KsRewardVideoAdWrapper(adInfo: AdSlotInfo) : BaseAdAdapter(adInfo),
    RewardAdWrapper, KsRewardVideoAd.RewardAdInteractionListener,
    KsLoadManager.RewardVideoAdListener {

    var rewardVideoAd: KsRewardVideoAd? = null
    private var rewardVerifyCallback: RewardVerifyCallback? = null

    override fun markRequested() {
        super.markRequested()
        KsAdSDK.getLoadManager()?.loadRewardVideoAd(scene, this)
    }

    override fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        // The stored callback is read only in onRewardVerify(params), so setting it after that
        // callback fires loses the reward signal.
        this.rewardVerifyCallback = onRewardVerifyCallback
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        val videoPlayConfig = KsVideoPlayConfig.Builder().build()
        // Before a successful load, rewardVideoAd is null and this call neither shows anything nor
        // notifies anyone.
        rewardVideoAd?.showRewardVideoAd(activity, videoPlayConfig)
    }

    override fun onError(code: Int, msg: String?) {
        notifyLoadError(code, msg)
    }

    override fun onAdClicked() {
        notifyClick((rewardVideoAd?.ecpm ?: 0).times(100).toPrice())
    }

    override fun onExtraRewardVerify(rewardAmount: Int) {
    }

    override fun onPageDismiss() {
        // Closing is reported only when the page is dismissed, not on skip or play end.
        notifyClosed()
    }

    override fun onRewardStepVerify(taskId: Int, currentTaskStatus: Int) {
    }

    override fun onRewardVerify() {
    }

    override fun onRewardVideoAdLoad(ads: MutableList<KsRewardVideoAd>?) {
        if (ads.isNullOrEmpty()) {
            // A null or empty list becomes a ServerOverloadError failure, while SDK errors go
            // through onError instead.
            notifyLoadFailed(ServerOverloadError())
        } else {
            // 只取第一条广告
            ads.forEach { ad ->
                rewardVideoAd = ad
                rewardVideoAd?.setRewardAdInteractionListener(this)

                notifyLoaded((rewardVideoAd?.ecpm ?: 0).times(100).toPrice())
                // This return exits onRewardVideoAdLoad, so only the first ad is kept and loaded
                // is notified once.
                return
            }
        }
    }

    override fun onRewardVideoResult(ads: MutableList<KsRewardVideoAd>?) {
    }

    override fun onVideoPlayEnd() {
    }

    override fun onVideoPlayError(code: Int, extra: Int) {
    }

    override fun onVideoPlayStart() {
        // Shown is reported at video start with ecpm times 100; for example, ecpm 3 gives 300.
        notifyShown((rewardVideoAd?.ecpm ?: 0).times(100).toPrice())
    }

    override fun onVideoSkipToEnd(playDuration: Long) {
    }

    override fun onRewardVerify(params: Map<String, Any>?) {
        // Only this overload, which takes params, forwards verification; the no-argument
        // onRewardVerify does nothing.
        rewardVerifyCallback?.onVerified()
    }

}
