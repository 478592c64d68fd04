/*
 * Loads one Kuaishou feed ad and puts its view into a host container. markRequested starts the
 * load, and onFeedAdLoad or onError reports how it went. doShow should only run after a successful
 * load, because it reads feedAd. After that, interaction callbacks pass shows, clicks and dislikes
 * on to the base notify methods.
 */
package ad.adapter

import app.ad.baidu.AdViewValidator
import ad.core.AdDisplayable
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import app.error.ServerOverloadError
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class FeedAdAdapter(adInfo: ad.core.AdSlotInfo) : BaseAdAdapter(adInfo), AdDisplayable,
    KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {
    var feedAd: KsFeedAd? = null
    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        AdViewValidator.validateAdView(
            "",
            "",
            activity,
            "",
            "",
            parentView
        )
        // The SDK may hand back a view that is still attached from an earlier show. Android
        // refuses to add a view that already has a parent, so it is detached first.
        val feedView = feedAd?.getFeedView(activity)
        if (feedView?.parent != null) {
            (feedView.parent as ViewGroup).removeView(feedView)
        }
        // The ad fills the container's width, and its height follows its content.
        parentView.addView(feedView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun prepareBuilder(builder: KsScene.Builder): KsScene.Builder {
        // Asks for a single ad, which matches keeping only the first result.
        return builder.adNum(1)
    }

    override fun markRequested() {
        super.markRequested()
        // The first call here reads scene, which runs prepareBuilder and fixes adNum at 1.
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(scene, this)
    }

    override fun onFeedAdLoad(feedAds: MutableList<KsFeedAd?>?) {
        // A null or empty result list counts as a load failure, not as a success with no ad.
        if (feedAds.isNullOrEmpty()) {
            notifyLoadFailed(ServerOverloadError())
            return
        }
        // Only the first returned ad is kept.
        feedAds.first().let { ks ->
            feedAd = ks
            ks?.setAdInteractionListener(this)
            // The reported price is eCPM times 100: an eCPM of 12 is sent as "1200". The same
            // scaling is used for clicks and shows.
            notifyLoadSuccess(formatEcpm((feedAd?.ecpm ?: 0) * 100))
        }
    }

    override fun onError(code: Int, msg: String?) {
        notifyLoadError(code, msg)
    }

    override fun onAdClicked() {
        notifyClicked(formatEcpm((feedAd?.ecpm ?: 0) * 100))

    }

    override fun onAdShow() {
        notifyShown(formatEcpm((feedAd?.ecpm ?: 0) * 100))

    }

    override fun onDislikeClicked() {
        // A dislike tap is reported as the ad being closed.
        notifyClosed()
    }

    override fun onDownloadTipsDialogShow() {

    }

    override fun onDownloadTipsDialogDismiss() {
    }
}
