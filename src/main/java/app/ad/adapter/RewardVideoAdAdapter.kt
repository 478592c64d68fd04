/*
 * Wraps a Tencent RewardVideoAD as a FlyweightAd that also supports reward verification through
 * RewardAdWrapper. The SDK object is built in init from the application context, not an activity.
 * It is loaded by markRequested and shown on the given activity in doShow. The ad is reported
 * loaded as soon as onADLoad fires. onReward forwards to a verify callback, which must be set with
 * setRewardVerifyCallback beforehand. Errors from onError are always reported as load errors.
 * destroy only drops the reference, which stops later show and click reports.
 */
package app.ad.adapter

import ad.core.FlyweightAd
import bridevel.DisplayUtils
import app.ad.baidu.AdViewValidator
import app.strings.StringDecoder
import ad.core.AdSlotInfo
import ad.core.RewardAdWrapper
import ad.core.RewardVerifyCallback
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class RewardVideoAdAdapter(adInfo: AdSlotInfo) : FlyweightAd(adInfo), RewardAdWrapper,
    RewardVideoADListener {

    var rewardVideoAd: RewardVideoAD? = null

    /**
     * Optional. A reward that arrives before this is set triggers no verification.
     */
    private var rewardVerifyCallback: RewardVerifyCallback? = null


    init {
        // Built with DisplayUtils.context; an activity is needed only later, in showAD.
        rewardVideoAd = RewardVideoAD(
            DisplayUtils.context, adInfo.platformAdId, this
        )
    }

    override fun markRequested() {
        super.markRequested()
        rewardVideoAd?.loadAD()
    }

    override fun setRewardVerifyCallback(callback: RewardVerifyCallback) {
        this.rewardVerifyCallback = callback
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewValidator.validateAdView("", "", activity, "", "", parentView)
        rewardVideoAd?.showAD(activity)
    }

    override fun destroy() {
        super.destroy()
        // The SDK object is not destroyed, only dereferenced, which keeps later callbacks from
        // reporting.
        rewardVideoAd = null
    }

    override fun onADLoad() {
        // Loaded is reported at onADLoad, before onVideoCached, together with data gathered from
        // the SDK object.
        reportLoaded(StringDecoder.decode("", ""), GatherEntry.gather(rewardVideoAd))
    }

    override fun onVideoCached() {

    }

    override fun onADShow() {
        rewardVideoAd?.let {
            reportShow()
        }
    }

    override fun onADExpose() {
    }

    override fun onReward(map: Map<String, Any>) {
        // The reward map is ignored; any reward callback counts as verified.
        rewardVerifyCallback?.onVerified()
    }

    override fun onADClick() {
        rewardVideoAd?.let {
            reportClick()
        }
    }

    override fun onVideoComplete() {
    }

    override fun onADClose() {
        notifyClosed()
    }

    override fun onError(p0: AdError?) {
        // Every SDK error, whenever it happens, is reported through notifyLoadError.
        notifyLoadError(p0?.errorCode, p0?.errorMsg)
    }
}
