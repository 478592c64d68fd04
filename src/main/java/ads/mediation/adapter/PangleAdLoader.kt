/*
 * Connects the Pangle (TTAdSdk) mediation SDK to the AdLoader base. initSdk starts the SDK with a
 * config built from the shared app config. The create methods map each ad format to a presenter
 * for a slot, and onReset sends a user segment to the mediation manager. PangleCustomController
 * passes device identifiers and permission answers to the SDK, reading the same device info on
 * every call. cacheKey is also the SDK app id, so nothing is initialized when it is missing.
 */
package ads.mediation.adapter

import bridevel.DisplayUtils

import ad.core.AdLoader
import ad.core.AdPresenter
import ad.core.AdSlotInfo

import app.strings.StringDecoder

import app.context.AppLogger

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment

class PangleAdLoader : AdLoader() {
    /**
     * Only runs once showDone is set; otherwise it returns without touching the mediation manager.
     */
    override fun onReset() {
        if (!showDone) {
            return
        }
        val segment = MediationConfigUserInfoForSegment()
        // The segment gets a single custom entry whose value is the user id as a string. No other
        // segment field is assigned here, so the log below prints the SDK class's own values for
        // them.
        segment.customInfos = hashMapOf(
            StringDecoder.decode(
                "",
                ""
            ) to
                    DisplayUtils.instance.getAppConfig().deviceInfo.getUserId().toString()
        )
        AppLogger.tag(StringDecoder.decode("", ""))
            .info(
                StringDecoder.decode(
                    "",
                    ""
                )
                        + segment.gender + StringDecoder.decode(
                    "",
                    ""
                ) + segment.channel + StringDecoder.decode(
                    "",
                    ""
                ) + segment.userId
                        + StringDecoder.decode(
                    "",
                    ""
                ) + segment.age + StringDecoder.decode(
                    "",
                    ""
                ) + segment.subChannel
                        + StringDecoder.decode(
                    "",
                    ""
                ) + segment.userValueGroup + StringDecoder.decode(
                    "",
                    ""
                ) + segment.customInfos
            )
        // The segment is logged before it is handed over, so the log shows what is sent.
        TTAdSdk.getMediationManager().setUserInfoForSegment(segment)
    }

    override fun createDraw(adInfo: AdSlotInfo): AdPresenter {
        return PangleBannerAd(adInfo)
    }

    /**
     * Feed and express slots share this presenter type, and each call builds a new instance for
     * the given slot.
     */
    override fun createFeed(adInfo: AdSlotInfo): AdPresenter {
        return TtFeedAdAdapter(adInfo)
    }

    override fun createExpress(adInfo: AdSlotInfo): AdPresenter {
        return TtFeedAdAdapter(adInfo)
    }

    /**
     * Reward, fullscreen and interstitial slots all resolve to FullScreenVideoAdapter.
     */
    override fun createReward(adInfo: AdSlotInfo): AdPresenter {
        return FullScreenVideoAdapter(adInfo)
    }

    override fun createFullscreen(adInfo: AdSlotInfo): AdPresenter {
        return FullScreenVideoAdapter(adInfo)
    }

    override fun createInterstitial(adInfo: AdSlotInfo): AdPresenter {
        return FullScreenVideoAdapter(adInfo)
    }

    override fun createNative(adInfo: AdSlotInfo): AdPresenter {
        return RewardVideoAdapter(adInfo)
    }

    override fun createSplash(adInfo: AdSlotInfo): AdPresenter {
        return SplashAdAdapter(adInfo)
    }

    override val adType: Int get() {
        return 1001
    }

    override fun initSdk(ctx: Context) {
        // buildConfig uses cacheKey as the SDK appId, so a null or empty key skips both init and
        // start.
        if (cacheKey.isNullOrEmpty()) {
            return
        }
        TTAdSdk.init(ctx, buildConfig())
        AppLogger.tag(StringDecoder.decode("", "")).info(StringDecoder.decode("", ""))
        // start runs after init has received the built config. Its outcome only reaches
        // InitCallback, which logs it and changes no loader state.
        TTAdSdk.start(InitCallback())
    }

    class InitCallback : TTAdSdk.Callback {
        override fun fail(code: Int, msg: String?) {
            AppLogger.tag(StringDecoder.decode("", ""))
                .info(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + code + StringDecoder.decode("", "") + msg
                )
        }

        override fun success() {
            AppLogger.tag(StringDecoder.decode("", "")).info(StringDecoder.decode("", ""))
        }
    }

    /**
     * Every permission answer, alist included, is the same consent flag, so consent turns all five
     * on or off together. The four identifier getters return device info values without checking
     * that flag.
     */
    class PangleCustomController : TTCustomController() {
        override fun alist(): Boolean {
            return DisplayUtils.instance.getAppConfig().deviceInfo.isConsentGranted()
        }

        override fun getAndroidId(): String {
            return DisplayUtils.instance.getAppConfig().deviceInfo.getAndroidId()
        }

        override fun getDevImei(): String {
            return DisplayUtils.instance.getAppConfig().deviceInfo.getImei()
        }

        override fun getDevOaid(): String {
            return DisplayUtils.instance.getAppConfig().deviceInfo.getOaid()
        }

        override fun getMacAddress(): String {
            return DisplayUtils.instance.getAppConfig().deviceInfo.getMacAddress()
        }

        override fun isCanUseLocation(): Boolean {
            return DisplayUtils.instance.getAppConfig().deviceInfo.isConsentGranted()
        }

        override fun isCanUsePhoneState(): Boolean {
            return DisplayUtils.instance.getAppConfig().deviceInfo.isConsentGranted()
        }

        override fun isCanUseWifiState(): Boolean {
            return DisplayUtils.instance.getAppConfig().deviceInfo.isConsentGranted()
        }

        override fun isCanUseWriteExternal(): Boolean {
            return DisplayUtils.instance.getAppConfig().deviceInfo.isConsentGranted()
        }

    }

    fun buildConfig(): TTAdConfig {
        // The publisher DID and the open ADN test switch both come from the app config; the test
        // switch follows debugMode.
        val mediationConfig = MediationConfig.Builder()
            .setPublisherDid(DisplayUtils.instance.getAppConfig().deviceInfo.getDid())
            .setOpenAdnTest(DisplayUtils.instance.getAppConfig().debugMode)
        val customLocalConfig =
            DisplayUtils.instance.getAppConfig().customLocalConfig
        // The custom local config is attached only when the app config has one. When it is null,
        // the mediation config is built without it.
        if (customLocalConfig != null) {
            AppLogger.tag(StringDecoder.decode("", ""))
                .info(StringDecoder.decode("", ""))
            mediationConfig.setCustomLocalConfig(customLocalConfig)
        }
        // appId is cacheKey, which initSdk has already checked is non-empty. Each built config
        // gets its own new PangleCustomController.
        return TTAdConfig.Builder()
            .appId(cacheKey)
            .appName(DisplayUtils.instance.getAppConfig().appName)
            .debug(DisplayUtils.instance.getAppConfig().debugMode)
            .directDownloadNetworkType(
                4,
                5,
                3,
                2
            ) //指定直接下载的网络状态
            .supportMultiProcess(true)
            .customController(PangleCustomController())
            .useMediation(true)
            .setMediationConfig(
                mediationConfig.build()
            )
            .themeStatus(0)
            .build()
    }
}
