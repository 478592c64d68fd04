/*
 * Maps each ad format to a Kuaishou SDK adapter and starts that SDK with the configured app id. A
 * caller runs initSdk once with a Context, then asks one of the create methods for a presenter per
 * ad slot. Several formats share an adapter: reward and fullscreen both get FullScreenAdAdapter,
 * and express, feed and draw all get FeedAdAdapter.
 */
package ad.adapter

import ad.core.AdPresenter
import ad.core.AdLoader
import ad.core.AdSlotInfo
import bridevel.DisplayUtils
import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

class AdTypeFactory : AdLoader() {
    /**
     * Identifier this loader reports for itself; it is fixed at 5 for every instance.
     */
    override val adType: Int get() {
        return 5
    }

    override fun initSdk(context: Context) {
        // When cacheKey is null or empty, no SDK init happens, so later loads run against an SDK
        // that was never set up.
        if (!cacheKey.isNullOrEmpty()) {
            KsAdSDK.init(
                context, SdkConfig.Builder().appId(cacheKey)
                    .debug(DisplayUtils.getInstance().debug).build()
            )
        }
    }

    override fun createReward(adInfo: AdSlotInfo): AdPresenter {
        return FullScreenAdAdapter(adInfo);
    }

    override fun createFullscreen(adInfo: ad.core.AdSlotInfo): ad.core.AdPresenter {
        return FullScreenAdAdapter(adInfo);
    }

    override fun createInterstitial(adInfo: ad.core.AdSlotInfo): ad.core.AdPresenter {
        return KsInterstitialAdWrapper(adInfo);
    }

    override fun createNative(adInfo: ad.core.AdSlotInfo): ad.core.AdPresenter {
        return KsRewardVideoAdWrapper(adInfo);
    }

    override fun createExpress(adInfo: ad.core.AdSlotInfo): ad.core.AdPresenter {
        return FeedAdAdapter(adInfo);
    }

    override fun createFeed(adInfo: ad.core.AdSlotInfo): AdPresenter {
        return FeedAdAdapter(adInfo);
    }

    override fun createDraw(adInfo: ad.core.AdSlotInfo): AdPresenter {
        return FeedAdAdapter(adInfo);
    }

    override fun createSplash(adInfo: ad.core.AdSlotInfo): ad.core.AdPresenter {
        return KsSplashAdWrapper(adInfo)
    }
}
