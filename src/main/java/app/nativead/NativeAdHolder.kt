package app.nativead

import ads.feed.FeedItem
import ads.feed.PlatformAdInfo
import ads.platform.AdPlatformRegistry
import android.view.View
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd

class NativeAdHolder(
    val nativeAD: NativeAd?,
    private val nativeAdView: ATNativeAdView?,
) : FeedItem {

    override var trackInfo: PlatformAdInfo = PlatformAdInfo(
        0,
        "",
        "",
        AdPlatformRegistry.ConfigRegistry.getConfig(1002)?.platformId!!,
        "",
        0,
    )

    override fun getData(): Any? = nativeAD

    override fun getView(): View? = nativeAdView
}
