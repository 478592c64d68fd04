/*
 * Exposes a TTFeedAd as an ExpressFeed: data and adView read straight from the ad, while trackInfo
 * is built once from platform config 1001, which must exist and have a platformId.
 */
package ads.feed2

import ads.feed.ExpressFeed
import ads.feed.PlatformAdInfo
import ads.platform.AdPlatformRegistry
import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd

class FeedAdWrapper(val nativeAd: TTFeedAd) : ExpressFeed<Any> {

    override val trackInfo: PlatformAdInfo
    override val data: Any
        get() = nativeAd
    override val adView: View?
        get() = nativeAd.adView

    init {
        val platformId = AdPlatformRegistry.findConfig(1001)?.platformId!!
        trackInfo = PlatformAdInfo(0, "", "", platformId, "", 0)
    }

}
