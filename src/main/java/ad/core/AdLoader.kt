/*
 * Provides a base class for each ad platform loader, plus a thread-safe registry that maps
 * platform ids to loaders. A loader first runs a one-time init and then a one-time SDK setup,
 * which waits until the remote strategy reports that it is enabled. Either step can be posted to
 * the main looper. After setup, createAd turns a slot's model id into a presenter through
 * overridable factory hooks.
 */
package ad.core

import app.strings.StringDecoder
import app.context.AppLogger
import bridevel.DisplayUtils
import bridevel.StrategyManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

abstract class AdLoader {
    /**
     * Both flags are set as soon as their step is run or posted, so later start calls never repeat
     * that step.
     */
    var initDone = false
    var showDone = false

    abstract val adType: Int

    /**
     * When true, init and SDK setup are posted to the main looper instead of running on the
     * calling thread.
     */
    open val needsMainThread: Boolean get() = false

    companion object {
        fun init(loader: AdLoader, ctx: Context) = doInit(loader, ctx)
        fun show(loader: AdLoader, ctx: Context) = doShow(loader, ctx)

        /**
         * Times onInit with the elapsed-realtime clock and logs the duration next to adType.
         */
        fun doInit(loader: AdLoader, ctx: Context) {
            val t0 = SystemClock.elapsedRealtime()
            loader.onInit(ctx)
            AppLogger.tag(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") + loader.adType + StringDecoder.decode("", "") +
                (SystemClock.elapsedRealtime() - t0) + StringDecoder.decode("", "")
            )
        }

        /**
         * The show step actually calls initSdk; the time it logs covers only that call.
         */
        fun doShow(loader: AdLoader, ctx: Context) {
            val t0 = SystemClock.elapsedRealtime()
            loader.initSdk(ctx)
            AppLogger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + loader.adType + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - t0) + StringDecoder.decode("", ""))
        }
    }

    open fun onInit(context: Context) {}
    /** SDK init, run once the remote switch is on. */
    open fun initSdk(context: Context) {}
    open fun onReset() {}

    // Runs the one-time init, then the one-time show once the remote strategy allows it.
    fun start(context: Context) {
        AppLogger.tag(StringDecoder.decode("", "")).log(
            StringDecoder.decode("", "") + this.javaClass.simpleName + StringDecoder.decode("", "")
        )
        // If the init is posted, initDone is already true before it runs, so a show posted
        // afterwards in the same call still runs after it, because both posts go to the same
        // looper queue in order.
        if (!initDone) {
            if (needsMainThread) {
                Handler(Looper.getMainLooper()).post { doInit(this, context) }
            } else {
                val t0 = SystemClock.elapsedRealtime()
                onInit(context)
                AppLogger.tag(StringDecoder.decode("", "")).log(
                    StringDecoder.decode("", "") + adType + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - t0) + StringDecoder.decode("", "")
                )
            }
            initDone = true
        }
        // If the strategy is disabled, showDone stays false and a later start call tries the setup
        // again.
        if (!showDone && DisplayUtils.instance.remoteStrategy.isEnabled()) {
            if (needsMainThread) {
                Handler(Looper.getMainLooper()).post { doShow(this, context) }
            } else {
                val t0 = SystemClock.elapsedRealtime()
                initSdk(context)
                val onMain = Thread.currentThread() == Looper.getMainLooper().thread
                AppLogger.tag(StringDecoder.decode("", "")).log(
                    StringDecoder.decode("", "") + adType + StringDecoder.decode("", "") +
                    Thread.currentThread() + StringDecoder.decode("", "") +
                    (SystemClock.elapsedRealtime() - t0) + StringDecoder.decode("", "")
                )
            }
            showDone = true
        }
    }

    /** The SDK app id from the strategy. */
    val cacheKey: String?
        get() = StrategyManager.getInstance().resolveKey(adType)

    fun isInitialized(): Boolean = initDone
    /**
     * Reports whether the strategy-gated SDK setup step has run or been posted, not whether the
     * first init has.
     */
    fun sdkInitialized(): Boolean = showDone
    fun attach(context: Context) = start(context)

    /**
     * Each model id is a multiple of 100, and every other id gives null; for example, 300 calls
     * createReward.
     */
    open fun createAd(adInfo: AdSlotInfo): AdPresenter? {
        return when (adInfo.modelId) {
            100 -> createSplash(adInfo)
            200 -> createBanner(adInfo)
            300 -> createReward(adInfo)
            400 -> createNative(adInfo)
            500 -> createInterstitial(adInfo)
            600 -> createDraw(adInfo)
            else -> null
        }
    }

    open fun createSplash(adInfo: AdSlotInfo): AdPresenter? = null
    /**
     * The fallback to createInstreamNative happens only when createInterstitialData returns null.
     */
    open fun createInterstitial(adInfo: AdSlotInfo): AdPresenter? =
        createInterstitialData(adInfo) ?: createInstreamNative(adInfo)
    open fun createBanner(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createReward(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createNative(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createDraw(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createFullscreen(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createExpress(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createFeed(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createNativeExpress(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createExpressInterstitial(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createInterstitialData(adInfo: AdSlotInfo): AdPresenter? = null
    open fun createInstreamNative(adInfo: AdSlotInfo): AdPresenter? = null
}

/**
 * The one registry of platform loaders: platformId -> [AdLoader].
 */
object AdRegistry {
    /**
     * A ConcurrentHashMap lets loaders be registered and looked up from different threads.
     */
    private val loaders = ConcurrentHashMap<Int, AdLoader>()

    @get:JvmName("instanceRef")
    val instance: AdRegistry get() = this

    fun registerAd(platformId: Int, loader: AdLoader) {
        // Registering a platform id again replaces the loader stored before.
        loaders[platformId] = loader
    }

    fun registerContent(platformId: Int, loader: AdLoader) = registerAd(platformId, loader)

    /**
     * A null id, or one that was never registered, gives null.
     */
    fun getAdLoader(platformId: Int?): AdLoader? = platformId?.let { loaders[it] }

    fun getComponent(platformId: Int?): AdLoader? = getAdLoader(platformId)

    fun loaderFor(platformId: Int?): AdLoader? = getAdLoader(platformId)

    /**
     * Returns the map's live values view, so later registrations show up in it.
     */
    fun all(): Collection<AdLoader> = loaders.values
}
