package ad.adapter

import ad.core.AdInstance
import ad.core.AdLoader
import ad.core.AdSlotInfo
import bridevel.DisplayUtils
import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

class AdTypeFactory : AdLoader() {
    override fun getAdType(): Int {
        return 5
    }

    override fun initSdk(context: Context) {
        if (!cacheKey.isNullOrEmpty()) {
            KsAdSDK.init(
                context, SdkConfig.Builder().appId(cacheKey)
                    .debug(DisplayUtils.getInstance().debug).build()
            )
        }
    }

    override fun createReward(adInfo: AdSlotInfo): AdInstance {
        return FullScreenAdAdapter(adInfo);
    }

    override fun createFullscreen(adInfo: ad.core.AdSlotInfo): ad.core.AdInstance {
        return FullScreenAdAdapter(adInfo);
    }

    override fun createInterstitial(adInfo: ad.core.AdSlotInfo): ad.core.AdInstance {
        return KsInterstitialAdWrapper(adInfo);
    }

    override fun createNative(adInfo: ad.core.AdSlotInfo): ad.core.AdInstance {
        return KsRewardVideoAdWrapper(adInfo);
    }

    override fun createExpress(adInfo: ad.core.AdSlotInfo): ad.core.AdInstance {
        return FeedAdAdapter(adInfo);
    }

    override fun createFeed(adInfo: ad.core.AdSlotInfo): AdInstance {
        return FeedAdAdapter(adInfo);
    }

    override fun createDraw(adInfo: ad.core.AdSlotInfo): AdInstance {
        return FeedAdAdapter(adInfo);
    }

    override fun createSplash(adInfo: ad.core.AdSlotInfo): ad.core.AdInstance {
        return KsSplashAdWrapper(adInfo)
    }
}
