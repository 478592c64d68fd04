package ads.mediation.adapter

import ad.core.AdSlotInfo
import ad.core.FlyweightAd
import bridevel.DisplayUtils
import bridevel.parseDoubleOrZero
import feed.BuilderAppends
import ads.platform.AdPlatformRegistry
import app.strings.StringDecoder
import app.context.AppLogger
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * Base for Pangle ad loaders: waits for the SDK to be ready before loading and reports loaded ad info.
 */
abstract class PangleAdLoaderBase(adInfo: AdSlotInfo) : FlyweightAd(adInfo) {

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(DisplayUtils.instance.activityProvider?.getCurrentActivity())
    }

    // Retries loading until the SDK reports it is ready
    val sdkReadyRetryTask by lazy {
        object : Runnable {
            override fun run() {
                if (TTAdSdk.isSdkReady()) {
                    loadAd()
                } else {
                    mainHandler.postDelayed(this, 400)
                }
            }
        }
    }

    abstract fun loadAd()

    abstract fun createAdSlot(): AdSlot

    @CallSuper
    override fun markRequested() {
        super.markRequested()
        if (TTAdSdk.isSdkReady()) loadAd() else {
            mainHandler.postDelayed(sdkReadyRetryTask, 200)
        }
    }

    open fun onContentLoaded(
        ttValueContentMap: Map<*, *>?,
        contentMap: Map<*, *>?,
        requestId: String? = null
    ) {
        AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + ttValueContentMap)
        AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + contentMap)
        val networkId = ttValueContentMap?.get(StringDecoder.decode("", "")) as Int? ?: 0
        val cpm = ttValueContentMap?.get(StringDecoder.decode("", "")).toString()
        val cpmMicro = (ttValueContentMap?.get(StringDecoder.decode("", "")).toString()
            .parseDoubleOrZero() * 100).toString()
        super.notifyLoaded(toNetworkCode(networkId), cpm, cpmMicro, contentMap, requestId)
    }

    fun logEcpmInfo(item: MediationAdEcpmInfo?) {
        val logger = AppLogger.tag(StringDecoder.decode("", ""))
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        BuilderAppends.appendValue(builder, item?.sdkName, "", "")
        BuilderAppends.appendValue(builder, item?.customSdkName, "", "")
        BuilderAppends.appendValue(builder, item?.slotId, "", "")
        BuilderAppends.appendValue(builder, item?.ecpm, "", "")
        builder.append(item?.reqBiddingType)
        builder.append(StringDecoder.decode("", ""))
        BuilderAppends.appendValue(builder, item?.errorMsg, "", "")
        BuilderAppends.appendValue(builder, item?.requestId, "", "")
        BuilderAppends.appendValue(builder, item?.ritType, "", "")
        BuilderAppends.appendValue(builder, item?.abTestId, "", "")
        BuilderAppends.appendValue(builder, item?.scenarioId, "", "")
        BuilderAppends.appendValue(builder, item?.segmentId, "", "")
        BuilderAppends.appendValue(builder, item?.channel, "", "")
        BuilderAppends.appendValue(builder, item?.subChannel, "", "")
        logger.log(builder.append(item?.customData).append("\n     ").toString().trimIndent())
    }

    fun toNetworkCode(networkId: Int): Int {
        val config = when (networkId) {
            1 -> AdPlatformRegistry.findConfig(1)
            3 -> AdPlatformRegistry.findConfig(2)
            4 -> AdPlatformRegistry.findConfig(6)
            5 -> AdPlatformRegistry.findConfig(3)
            7 -> AdPlatformRegistry.findConfig(5)
            8 -> AdPlatformRegistry.findConfig(7)
            else -> null
        }
        return config?.platformId ?: 0
    }

    fun toNetworkCodeByName(sdkName: String): Int {
        val config = when (sdkName) {
            StringDecoder.decode("", "") -> AdPlatformRegistry.findConfig(1)
            StringDecoder.decode("", "") -> AdPlatformRegistry.findConfig(7)
            StringDecoder.decode("", "") -> AdPlatformRegistry.findConfig(5)
            StringDecoder.decode("", "") -> AdPlatformRegistry.findConfig(2)
            StringDecoder.decode("", "") -> AdPlatformRegistry.findConfig(3)
            StringDecoder.decode("", "") -> AdPlatformRegistry.findConfig(6)
            else -> null
        }
        return config?.platformId ?: 0
    }
}
