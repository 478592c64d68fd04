/*
 * Builds the Baidu ad presenters for each slot kind and starts the Baidu SDK from the loader's
 * cache key. The host calls the create methods with an AdSlotInfo to get an AdPresenter.
 */
package app.ad.baidu

import ad.core.AdLoader
import ad.core.AdPresenter
import ad.core.AdSlotInfo
import android.content.Context
import com.baidu.mobads.sdk.api.ActionBarColorTheme
import com.baidu.mobads.sdk.api.AppActivity
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings

class BaiduAdLoader : AdLoader() {
    companion object {
        /**
         * Shared across all instances, so each new loader overwrites the value set by the previous
         * one.
         */
        var appId: String? = null
    }
    init {
        // Copies the inherited cacheKey into the shared appId when the object is built.
        appId = cacheKey
    }

    /**
     * Draw, express and express-interstitial slots all use BaiduExpressAd.
     */
    override fun createDraw(adInfo: AdSlotInfo): AdPresenter {
        return BaiduExpressAd(adInfo)
    }

    override fun createExpress(adInfo: AdSlotInfo): AdPresenter {
        return BaiduExpressAd(adInfo)
    }

    override fun createExpressInterstitial(adInfo: AdSlotInfo): AdPresenter {
        return BaiduExpressAd(adInfo)
    }

    override fun createFullscreen(adInfo: AdSlotInfo): AdPresenter {
        return ExpressInterstitialAdHolder(adInfo)
    }

    override fun createInterstitial(adInfo: AdSlotInfo): AdPresenter {
        return ExpressInterstitialAdHolder(adInfo)
    }

    override fun createNative(adInfo: AdSlotInfo): AdPresenter {
        return RewardVideoAdHolder(adInfo)
    }

    override fun createReward(adInfo: AdSlotInfo): AdPresenter {
        return FullScreenVideoAdHolder(adInfo)
    }

    override fun createSplash(adInfo: AdSlotInfo): AdPresenter {
        return SplashAdWrapper(adInfo)
    }

    override val adType: Int get() {
        return 3
    }

    /**
     * Does nothing when cacheKey is null or empty, so the SDK is never started without an app id.
     */
    override fun initSdk(application: Context) {
        if (!cacheKey.isNullOrEmpty()) {

            val config = BDAdConfig.Builder().setAppsid(cacheKey).build(application)
            // The config is built with the app context and started before the landing-page and
            // permission settings below are set.
            config.init()
            AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_WHITE_THEME)
            AppActivity.canLpShowWhenLocked(true)
            MobadsPermissionSettings.setPermissionReadDeviceID(true)
            MobadsPermissionSettings.setPermissionAppList(true)
            MobadsPermissionSettings.setPermissionLocation(true)
            MobadsPermissionSettings.setPermissionStorage(true)
        }
    }
}
