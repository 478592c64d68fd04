/*
 * Factory that maps each slot kind asked for by the AdLoader base to a new GDT adapter, and
 * initializes the GDT SDK. Reward and fullscreen slots share InterstitialAdAdapter, draw slots get
 * BannerAdAdapter, and native slots get RewardVideoAdAdapter.
 */
package app.ad.adapter

import ad.core.AdLoader
import ad.core.AdPresenter
import ad.core.AdSlotInfo
import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

class GdtAdProvider : AdLoader() {

    /**
     * Fixed type code 2 is reported to the AdLoader base for this provider.
     */
    override val adType: Int
        get() = 2

    override fun createDraw(adInfo: AdSlotInfo): AdPresenter {
        return BannerAdAdapter(adInfo)
    }

    override fun createNativeExpress(adInfo: AdSlotInfo): AdPresenter {
        return GdtNativeExpressAd(adInfo)
    }

    override fun createExpress(adInfo: AdSlotInfo): AdPresenter {
        return GdtNativeUnifiedAd(adInfo)
    }

    override fun createReward(adInfo: AdSlotInfo): AdPresenter {
        return InterstitialAdAdapter(adInfo)
    }

    override fun createFullscreen(adInfo: AdSlotInfo): AdPresenter {
        return InterstitialAdAdapter(adInfo)
    }

    override fun createInterstitialData(adInfo: AdSlotInfo): AdPresenter {
        return InterstitialAdDataAdapter(adInfo)
    }

    override fun createNative(adInfo: AdSlotInfo): AdPresenter {
        return RewardVideoAdAdapter(adInfo)
    }

    override fun createSplash(adInfo: AdSlotInfo): AdPresenter {
        return SplashAdAdapter(adInfo)
    }

    override fun onInit(context: Context) {
        // With a null or empty cacheKey, neither the SDK init nor the personalized-state setting
        // runs; otherwise cacheKey is passed as the init key.
        if (!cacheKey.isNullOrEmpty()) {
            GDTAdSdk.init(context, cacheKey)
            GlobalSetting.setPersonalizedState(1)
        }
    }
}
