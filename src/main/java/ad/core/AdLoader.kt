package ad.core

import app.strings.StringDecoder
import app.context.AppLogger
import bridevel.DisplayUtils
import bridevel.StrategyManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

abstract class AdLoader {
    var initDone = false
    var showDone = false

    abstract val adType: Int

    open val needsMainThread: Boolean get() = false

    companion object {
        fun init(loader: AdLoader, ctx: Context) = doInit(loader, ctx)
        fun show(loader: AdLoader, ctx: Context) = doShow(loader, ctx)

        fun doInit(loader: AdLoader, ctx: Context) {
            val t0 = SystemClock.elapsedRealtime()
            loader.onInit(ctx)
            AppLogger.tag(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") + loader.adType + StringDecoder.decode("", "") +
                (SystemClock.elapsedRealtime() - t0) + StringDecoder.decode("", "")
            )
        }

        fun doShow(loader: AdLoader, ctx: Context) {
            val t0 = SystemClock.elapsedRealtime()
            loader.onShow(ctx)
            AppLogger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + loader.adType + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - t0) + StringDecoder.decode("", ""))
        }
    }

    open fun onInit(context: Context) {}
    abstract fun onShow(context: Context)
    open fun onReset() {}

    // Runs the one-time init, then the one-time show once the remote strategy allows it.
    fun start(context: Context) {
        AppLogger.tag(StringDecoder.decode("", "")).log(
            StringDecoder.decode("", "") + this.javaClass.simpleName + StringDecoder.decode("", "")
        )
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
        if (!showDone && DisplayUtils.instance.remoteStrategy.isEnabled()) {
            if (needsMainThread) {
                Handler(Looper.getMainLooper()).post { doShow(this, context) }
            } else {
                val t0 = SystemClock.elapsedRealtime()
                onShow(context)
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

    fun getCacheKey(): String? {
        return StrategyManager.getInstanceLazy().resolveKey(adType)
    }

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

    abstract fun createSplash(adInfo: AdSlotInfo): AdPresenter
    abstract fun createInterstitial(adInfo: AdSlotInfo): AdPresenter
    abstract fun createBanner(adInfo: AdSlotInfo): AdPresenter
    abstract fun createReward(adInfo: AdSlotInfo): AdPresenter
    abstract fun createNative(adInfo: AdSlotInfo): AdPresenter
    abstract fun createDraw(adInfo: AdSlotInfo): AdPresenter
    abstract fun createFullscreen(adInfo: AdSlotInfo): AdPresenter
    abstract fun createExpress(adInfo: AdSlotInfo): AdPresenter
}
