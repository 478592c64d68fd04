/*
 * Wraps a loaded native ad and its view as an ExpressFeed; trackInfo starts with placeholder
 * values carrying only platform 1002's id, and NativeAdLoader replaces it on impression or click.
 */
package app.nativead

import ads.feed.ExpressFeed
import ads.feed.PlatformAdInfo
import ads.platform.AdPlatformRegistry
import android.view.View
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd

class NativeAdHolder(
    val nativeAD: NativeAd?,
    private val nativeAdView: ATNativeAdView?,
) : ExpressFeed<Any?> {

    override var trackInfo: PlatformAdInfo = PlatformAdInfo(
        0,
        "",
        "",
        AdPlatformRegistry.getConfig(1002)?.platformId!!,
        "",
        0,
    )

    override val data: Any? get() = nativeAD

    override val adView: View? get() = nativeAdView
}
