/*
 * Base for Pangle ad loaders that starts a load as soon as the SDK is ready, or polls on the main
 * looper until it is. Subclasses supply loadAd and createAdSlot. Every loaded or rendered callback
 * runs through onContentLoaded. That method reads a network id and price values from the value
 * map, converts the id into a registry platform id, and forwards them to FlyweightAd.notifyLoaded.
 */
package ads.mediation.adapter

import ad.core.AdSlotInfo
import ad.core.FlyweightAd
import bridevel.DisplayUtils
import bridevel.parseDoubleOrZero
import ads.feed.TextAppender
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

    /**
     * Shared by markRequested and the retry runnable, so every check runs on the main thread.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val adNative: TTAdNative by lazy {
        // Created on first access and bound to whichever activity is current at that moment.
        TTAdSdk.getAdManager().createAdNative(DisplayUtils.instance.activityProvider?.getCurrentActivity())
    }

    // Retries loading until the SDK reports it is ready
    val sdkReadyRetryTask by lazy {
        // Reposts itself with `this` every 400 ms until the SDK is ready, then calls loadAd. The
        // lazy property keeps one instance, so every post schedules the same runnable.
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
        // Loads at once if the SDK is ready. Otherwise the first check runs after 200 ms and later
        // checks every 400 ms. For example, if the SDK becomes ready at 500 ms, checks run at 200
        // ms and then at 600 ms, where loadAd fires.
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
        // A missing key gives 0, which toNetworkCode turns into platform id 0. A value that is not
        // an Int makes the cast throw.
        val networkId = ttValueContentMap?.get(StringDecoder.decode("", "")) as Int? ?: 0
        // A missing key gives the text "null", because toString on a null value returns "null".
        val cpm = ttValueContentMap?.get(StringDecoder.decode("", "")).toString()
        // The value is multiplied by 100 before being turned back into text, so "1.5" becomes
        // "150.0".
        val cpmMicro = (ttValueContentMap?.get(StringDecoder.decode("", "")).toString()
            .parseDoubleOrZero() * 100).toString()
        // super selects FlyweightAd's notifyLoaded rather than the two-argument overload declared
        // in this class.
        super.notifyLoaded(toNetworkCode(networkId), cpm, cpmMicro, contentMap, requestId)
    }

    /** Loaded with the GroMore value map and the gathered content (= [onContentLoaded]). */
    fun notifyLoaded(ttValueContentMap: Map<*, *>?, contentMap: Map<*, *>?) =
        onContentLoaded(ttValueContentMap, contentMap)

    /**
     * Like its siblings, this wrapper leaves requestId null.
     */
    fun notifyLoadSuccess(ttValueContentMap: Map<*, *>?, contentMap: Map<*, *>?) =
        onContentLoaded(ttValueContentMap, contentMap)

    fun notifyRenderSuccess(ttValueContentMap: Map<*, *>?, contentMap: Map<*, *>?) =
        onContentLoaded(ttValueContentMap, contentMap)

    fun notifyRendered(ttValueContentMap: Map<*, *>?, contentMap: Map<*, *>?) =
        onContentLoaded(ttValueContentMap, contentMap)

    fun getNetworkCodeByName(sdkName: String): Int = toNetworkCodeByName(sdkName)

    @JvmName("toNetworkCodeByNameOf")
    fun String.toNetworkCodeByName(): Int = toNetworkCodeByName(this)

    fun logEcpmInfo(item: MediationAdEcpmInfo?) {
        val logger = AppLogger.tag(StringDecoder.decode("", ""))
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        // reqBiddingType and customData are appended directly; every other field goes through
        // TextAppender.
        TextAppender.appendTwoText(builder, item?.sdkName, "", "")
        TextAppender.appendTwoText(builder, item?.customSdkName, "", "")
        TextAppender.appendTwoText(builder, item?.slotId, "", "")
        TextAppender.appendTwoText(builder, item?.ecpm, "", "")
        builder.append(item?.reqBiddingType)
        builder.append(StringDecoder.decode("", ""))
        TextAppender.appendTwoText(builder, item?.errorMsg, "", "")
        TextAppender.appendTwoText(builder, item?.requestId, "", "")
        TextAppender.appendTwoText(builder, item?.ritType, "", "")
        TextAppender.appendTwoText(builder, item?.abTestId, "", "")
        TextAppender.appendTwoText(builder, item?.scenarioId, "", "")
        TextAppender.appendTwoText(builder, item?.segmentId, "", "")
        TextAppender.appendTwoText(builder, item?.channel, "", "")
        TextAppender.appendTwoText(builder, item?.subChannel, "", "")
        // trimIndent strips common indentation and drops the blank last line that the trailing
        // newline adds.
        logger.log(builder.append(item?.customData).append("\n     ").toString().trimIndent())
    }

    fun toNetworkCode(networkId: Int): Int {
        // For example, network id 3 looks up registry key 2. Ids not listed give null, and the
        // method then returns 0.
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
        // Names are compared in order and the first match wins. An unmatched name returns 0.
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
