/*
 * Keeps one shared map from a key made of the platform ad id, width and height to ad presenters,
 * so repeated requests for the same slot and size reuse one presenter. getOrCreate builds an entry
 * through the loader that AdRegistry returns for the platform, storing a FailedAd when there is no
 * loader or no ad. loadAd attaches the caller's listener and marks the ad requested, while
 * requestAd first drops an expired entry and then branches on the ad's numeric state. A coroutine
 * started from the constructor sweeps the map every CLEANUP_INTERVAL_MILLIS. State 1 is read as
 * loading and state 2 as ready.
 */
package ad.core

import android.os.SystemClock
import adcore.IntentCallback
import app.error.AdErrors
import app.error.ClientConfigError
import app.error.ClientInitError
import app.error.NoAd
import app.context.AppLogger
import bridevel.DisplayUtils
import app.strings.StringDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 广告缓存类
 *
 * 这个类允许我们创建、缓存和重用广告实例，以满足客户端的请求。它实现了单例模式，
 * 确保在整个应用程序中只有一个缓存实例。
 *
 * 注意：此类使用了单例模式。
 */
class AdFlyweightCache private constructor() {
    /**
     * A ConcurrentHashMap lets the sweep coroutine iterate and remove entries while callers read
     * and write from other threads; its iterators are weakly consistent, so the sweep does not
     * throw ConcurrentModificationException.
     */
    private val cache = ConcurrentHashMap<String, AdPresenter?>()

    init {
        // 初始化协程，用于清理过期的缓存
        val semaphore = Mutex()
        // GlobalScope ties the sweep to no lifecycle, so it runs for as long as the process does;
        // because the instance is a lazy singleton, the loop is started only once.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                semaphore.withLock {
                    // 延迟一段时间后开始清理过期的缓存
                    delay(CLEANUP_INTERVAL_MILLIS)
                    // With a 30000 ms interval, the first pass runs 30 s after construction. An ad
                    // whose age reaches 3,000,000 ms (50 minutes) is removed by the next pass, so
                    // it may stay in the map for up to about 30 s after it expires.
                    while (true) {
                        val iterator = cache.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            // isExpired can also destroy the presenter as a side effect, so
                            // removing an entry here may release its resources as well.
                            if (isExpired(entry.value)) iterator.remove()
                        }
                        delay(CLEANUP_INTERVAL_MILLIS)
                    }
                }
            }
        }
    }

    /**
     * 判断广告是否应从缓存中移除。
     * @param adFlyweight 广告享元实例
     * @return 如果广告为空、已过期或处于状态 3 到 6 之一返回 true，否则返回 false
     */
    private fun isExpired(adFlyweight: AdPresenter?): Boolean =
        (adFlyweight == null ||
                SystemClock.elapsedRealtime() - adFlyweight.createTime >= AD_EXPIRY_MILLIS ||
                (adFlyweight is FlyweightAd &&
                        arrayOf(3, 4, 5, 6).contains(adFlyweight.state))
                ).also {
            // Only aged ads and FlyweightAds in state 5 are destroyed. Null entries and states 3,
            // 4 and 6 make the method return true, so they are removed from the map without
            // destroy being called here.
            if ((adFlyweight != null && SystemClock.elapsedRealtime() - adFlyweight.createTime
                        >= AD_EXPIRY_MILLIS) || (adFlyweight is FlyweightAd && adFlyweight.state == 5)
            ) {
                AppLogger.tag(StringDecoder.decode("", ""))
                    .debug(StringDecoder.decode("", "") + adFlyweight + StringDecoder.decode("", "") + adFlyweight?.state)
                adFlyweight?.destroy()
            }
        }

    /**
     * 获取或创建广告享元实例。
     * @param adInfo 广告位信息
     * @return 广告实例
     */
    fun getOrCreate(adInfo: AdSlotInfo): AdPresenter? {
        // For example, id "abc" with width 320 and height 50 gives the key "abc32050". The same
        // concatenation is repeated in the other methods, so every place must build the key the
        // same way.
        val cacheKey = (adInfo.platformAdId + "" + adInfo.adWidth.toString() + adInfo.adHeight.toString())
        // Any entry already present, including a cached FailedAd, is returned unchanged. A new one
        // is created only after the sweep or requestAd has removed the old entry.
        if (!cache.containsKey(cacheKey)) {
            val manager = AdRegistry.loaderFor(adInfo.platformInfo?.platformId)

            if (manager == null) {
                // 如果管理器为空，则记录日志
                AppLogger.tag(StringDecoder.decode("", ""))
                    .info(StringDecoder.decode("", "") + adInfo.platformInfo?.platformId)
                // The failure is cached under the key, so later getOrCreate calls for the same key
                // return this ClientInitError without looking up the loader again.
                cache[cacheKey] = FailedAd(ClientInitError())
            } else {
                // 如果管理器尚未初始化，则启动管理器
                if (!manager.sdkInitialized() || !manager.sdkInitialized()) {
                    // The SDK is started with the context from DisplayUtils before createAd, so
                    // the ad is created on an SDK that has already been started.
                    manager.start(DisplayUtils.context);
                }
                AppLogger.tag(StringDecoder.decode("", ""))
                    .warn(StringDecoder.decode("", "") + manager::class.simpleName)
                val ad = manager.createAd(adInfo);
                if (ad == null) {
                    // 记录日志，表示平台返回了空广告
                    AppLogger.tag(StringDecoder.decode("", ""))
                        .info(StringDecoder.decode("", "") + adInfo.modelId)
                    cache[cacheKey] = FailedAd(NoAd())
                } else {
                    // 如果广告不为空，则将其存入缓存
                    cache[cacheKey] = ad
                    AppLogger.tag(StringDecoder.decode("", ""))
                        .warn(StringDecoder.decode("", "") + ad::class.simpleName + StringDecoder.decode("", "") + adInfo)
                }
            }
        }

        // 返回缓存中的广告享元实例
        return cache[cacheKey]
    }

    /**
     * 检查广告是否准备就绪。
     * @param platformAdId 平台广告ID
     * @param adWidth 广告宽度
     * @param adHeight 广告高度
     * @return 广告是否准备就绪
     */
    fun isAdReady(platformAdId: String?, adWidth: Int, adHeight: Int) =
        cache[(platformAdId + "" + adWidth.toString() + adHeight.toString())]?.state == 2

    /**
     * 检查广告是否正在加载。
     * @param platformAdId 平台广告ID
     * @param adWidth 广告宽度
     * @param adHeight 广告高度
     * @return 广告是否正在加载
     */
    fun isAdLoading(platformAdId: String?, adWidth: Int, adHeight: Int) =
        cache[(platformAdId + "" + adWidth.toString() + adHeight.toString())]?.state == 1

    /**
     * 加载广告。
     * @param adTrackData 广告跟踪数据
     * @param flyweightCallback 广告享元回调
     * @param adWidth 广告宽度
     * @param adHeight 广告高度
     * @return 广告享元实例
     */
    fun loadAd(
        adTrackData: IntentCallback,
        flyweightCallback: AdLoadListener?,
        adWidth: Int,
        adHeight: Int
    ): AdPresenter? {
        val adInfo = AdSlotInfo(
            adTrackData.slotId,
            adTrackData.platformConfig,
            adTrackData.platformAdId,
            adTrackData.modelId?.toInt(),
            "",
            adWidth, adHeight
        )
        val ad = getOrCreate(
            adInfo
        )
        // A null result is reported as ClientConfigError. For a FlyweightAd, the callback is
        // registered before markRequested so the outcome is not missed. Any other presenter, such
        // as a cached FailedAd, is handed to the listener at once.
        if (ad == null) flyweightCallback?.onAdLoaded(FailedAd(ClientConfigError())) else
            if (ad is FlyweightAd) {
                ad.addLoadCallback(object : AdCallback {
                    override fun onAdSuccess() {
                        flyweightCallback?.onAdLoaded(ad)
                    }

                    override fun onAdFailed(adError: AdErrors) {
                        flyweightCallback?.onAdLoaded(FailedAd(adError))
                    }

                })
                ad.markRequested()
            } else flyweightCallback?.onAdLoaded(ad)
        // Stores the returned presenter again under the key built from adTrackData's id and the
        // given size.
        cache[(adTrackData.platformAdId + "" + adWidth.toString() + adHeight.toString())] = ad
        return ad
    }

    /**
     * 请求广告。
     * @param adTrackData 广告跟踪数据
     * @param adFlyweightCallback 广告享元回调
     * @param adWidth 广告宽度
     * @param adHeight 广告高度
     */
    fun requestAd(
        adTrackData: IntentCallback,
        adFlyweightCallback: AdLoadListener,
        adWidth: Int,
        adHeight: Int
    ) {
        val key = (adTrackData.platformAdId + "" + adWidth.toString() + adHeight.toString())
        // This expiry check runs before the lookup so a caller never gets an ad that aged out
        // between sweeps; isExpired also destroys aged ads at this point.
        if (isExpired(cache[key])) cache.remove(key)
        val ad = cache[key]
        // 首先检查广告状态。如果广告不存在，则发起广告请求。
        if (ad == null) {
            AppLogger.tag(StringDecoder.decode("", ""))
                .warn(StringDecoder.decode("", "") + key)
            loadAd(
                adTrackData,
                adFlyweightCallback,
                adWidth, adHeight
            )
        } else if (ad is FlyweightAd) {
            AppLogger.tag(StringDecoder.decode("", ""))
                .warn(StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + ad.state)
            // States 3 to 6 remove the entry and load again through loadAd. Any state not listed
            // leaves the listener uncalled.
            when (ad.state) {
                // 如果广告已准备就绪，则通过回调进行通知
                2 -> {
                    adFlyweightCallback.onAdLoaded(ad)
                }

                // 移除缓存的广告并重新请求
                3, 4 -> {
                    cache.remove(key)
                    loadAd(
                        adTrackData,
                        adFlyweightCallback,
                        adWidth, adHeight
                    )
                }

                // 移除缓存的广告并重新请求
                5, 6 -> {
                    cache.remove(key)
                    loadAd(
                        adTrackData,
                        adFlyweightCallback,
                        adWidth, adHeight
                    )
                }

                // While the ad is loading, only a callback is added; markRequested is not called
                // again, so no second request is started.
                1 -> {
                    // 当广告正在加载时，我们等待加载完成并在广告加载完成后进行通知。
                    ad.addLoadCallback(object : AdCallback {
                        override fun onAdSuccess() {
                            adFlyweightCallback.onAdLoaded(ad)
                        }

                        override fun onAdFailed(adError: AdErrors) {
                            adFlyweightCallback.onAdLoaded(
                                FailedAd(adError)
                            )
                        }
                    })
                }

                // The callback is added before markRequested so that a load which finishes quickly
                // still reaches this listener.
                0 -> {
                    // 当广告尚未加载时，我们发起广告请求并在广告加载后进行通知。
                    ad.addLoadCallback(object : AdCallback {
                        override fun onAdSuccess() {
                            adFlyweightCallback.onAdLoaded(ad)
                        }

                        override fun onAdFailed(adError: AdErrors) {
                            adFlyweightCallback.onAdLoaded(
                                FailedAd(adError)
                            )
                        }

                    })
                    ad.markRequested()
                }

                else -> {}
            }
        } else {
            AppLogger.tag(StringDecoder.decode("", ""))
                .info(StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + ad)
            // Presenters that are not FlyweightAd have no load state to wait on, so they are
            // delivered directly.
            adFlyweightCallback.onAdLoaded(ad)
        }
    }

    companion object {
        @JvmStatic
        val instance: AdFlyweightCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdFlyweightCache() }

        /**
         * 多久清除过期广告
         */
        const val CLEANUP_INTERVAL_MILLIS = 30 * 1000L

        /**
         * 多久后广告过期
         */
        const val AD_EXPIRY_MILLIS = 50 * 60 * 1000L
    }
}
