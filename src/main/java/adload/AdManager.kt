/*
 * Loads ads for a numbered slot and hands the highest-priced result to the caller. It gets the
 * slot strategy from StrategyLoader, requests every entry of that slot's parallel waterfall at
 * once through AdFlyweightCache, and passes the best FlyweightAd to the caller's AdLoadCallback on
 * the main dispatcher. The readiness and loading checks look up the slot with getSlot and ask the
 * cache about only the first config found. One instance, created lazily under a lock, is reached
 * through the companion and several nested holder objects; most other methods are aliases that
 * forward to loadAd, requestAd, isAdReadyForSize or releaseAd. adEventCallback is shared state and
 * must be bound before a load for slot 1010 events to reach anyone.
 */
package adload

import app.context.AppLogger
import bridevel.DisplayUtils
import strategy.AdConfig
import strategy.AdResponse
import ad.core.AdFlyweightCache
import ad.core.AdLoadListener
import ad.core.AdPresenter
import ad.core.AdRegistry
import ad.core.FlyweightAd
import adcore.IntentCallback
import ads.platform.AdPlatformRegistry
import strategy.AdLoadCallback as StrategyCallback
import strategy.AdLoader as StrategyLoader
import android.app.Activity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.strings.StringDecoder

/**
 * 广告统一管理器
 * 职责：
 * - 加载广告、查询广告状态
 * - 广播广告事件
 * - 按出价选出最优广告
 */
class AdManager private constructor() {

    /* ---------------- 事件 ---------------- */
    var adEventCallback: AdEventListener? = null

    /* ---------------- 公共入口 ---------------- */
    @OptIn(DelicateCoroutinesApi::class)
    fun loadAd(
        slotId: Int,
        adWidth: Int = 0,
        adHeight: Int = 0,
        callback: AdLoadCallback? = null,
        scope: CoroutineScope = GlobalScope,
        listener: AdLoadCallback? = null,
        coroutineScope: CoroutineScope? = null,
        lifecycleScope: CoroutineScope? = null,
        loadCallback: AdLoadCallback? = null,
        adListener: AdLoadCallback? = null,
        adCallbackListener: AdLoadCallback? = null,
        nextAd: AdLoadCallback? = null,
    ) {
        // The first non-null callback wins, in the order callback, listener, loadCallback,
        // adListener, adCallbackListener, nextAd. The scope falls back from coroutineScope to
        // lifecycleScope to scope. Example: loadAd(5, listener = a, nextAd = b) uses a with
        // GlobalScope.
        load(
            slotId, adWidth, adHeight,
            callback ?: listener ?: loadCallback ?: adListener ?: adCallbackListener ?: nextAd,
            coroutineScope ?: lifecycleScope ?: scope
        )
    }

    /**
     * All ad selection happens inside the strategy callback passed to fetch. The caller's scope is
     * used only to launch on Dispatchers.Main, so if that scope is cancelled the callback is never
     * invoked.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun load(
        slotId: Int,
        adWidth: Int,
        adHeight: Int,
        adFallOutCallback: AdLoadCallback?,
        coroutineScope: CoroutineScope,
    ) {
        AppLogger.tag(StringDecoder.decode("", ""))
            .debug(StringDecoder.decode("", "") + slotId)
        StrategyLoader.instance.fetch(object : StrategyCallback {
            override fun onAdLoaded(adReq: AdResponse?) {
                // For slot 1010 this event fires on every strategy response, even a null one,
                // before any checks.
                if (slotId == 1010) {
                    adEventCallback?.onEvent(StringDecoder.decode("", ""))
                }
                // 没有广告配置时直接回调失败
                if (adReq == null) {
                    // Failure is delivered on the main dispatcher, like success, so callers can
                    // touch UI in either branch.
                    coroutineScope.launch(Dispatchers.Main) {
                        adFallOutCallback?.onAdFailed()
                    }
                    return
                }

                // 走瀑布流并发逻辑
                val waterfall = adReq.slots?.find { it?.slotId == slotId }?.parallelConfig?.waterfall
                // A missing slot, missing parallel config or empty list all lead to the same
                // warning and onAdFailed.
                if (waterfall.isNullOrEmpty()) {
                    AppLogger.tag(StringDecoder.decode("", ""))
                        .warn(slotId.toString() + StringDecoder.decode("", ""))
                    coroutineScope.launch(Dispatchers.Main) {
                        adFallOutCallback?.onAdFailed()
                    }
                } else {
                    // For slot 1010, this event and the one inside the coroutine mark two separate
                    // stages: before the launch, and once running on Main.
                    if (slotId == 1010) {
                        adEventCallback?.onEvent(StringDecoder.decode("", ""))
                    }
                    coroutineScope.launch(Dispatchers.Main) {
                        if (slotId == 1010) {
                            adEventCallback?.onEvent(StringDecoder.decode("", ""))
                        }
                        // async inherits Dispatchers.Main from the enclosing launch. Each fetchOne
                        // suspends until the cache listener resumes it, so all entries are
                        // requested before any result is awaited and the loads overlap.
                        val deferredList = waterfall.map { adConfig ->
                            async {
                                fetchOne(slotId, adWidth, adHeight, adConfig)
                            }
                        }
                        // Results are awaited in waterfall order. Null results and presenters that
                        // are not FlyweightAd are dropped, because only FlyweightAd carries a
                        // price to compare.
                        val fetchAdList = deferredList.map { it.await() }.filterIsInstance<FlyweightAd>()
                        fetchAdList.forEach {
                            AppLogger.tag(StringDecoder.decode("", "")).info(
                                StringDecoder.decode("", "") + slotId + StringDecoder.decode(
                                    "", ""
                                ) + it.adInfoRef.price + StringDecoder.decode("", "") + it.price
                            )
                        }
                        // maxByOrNull keeps the first of equal maxima. Example: prices 3.0, 5.0,
                        // 5.0 select the second entry. An empty list gives null.
                        val key = fetchAdList.maxByOrNull { it.price }
                        if (key != null) {
                            AppLogger.tag(StringDecoder.decode("", "")).info(
                                StringDecoder.decode("", "")
                                        + key.adInfoRef.platformId + StringDecoder.decode("", "") +
                                        key.adInfoRef.price + StringDecoder.decode("", "") +
                                        key.price
                            )
                            // Only the winner reaches the callback; the other loaded ads are not
                            // passed on here.
                            adFallOutCallback?.onAdLoaded(key)
                        } else {
                            // Reached when every entry returned null or a non-FlyweightAd
                            // presenter.
                            adFallOutCallback?.onAdFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * Checks readiness with width and height 0.
     */
    fun isAdReady(slotId: Int): Boolean = isAdReadyForSize(slotId, 0, 0)

    /**
     * Config lists are merged in the order bidding, parallel, then plain waterfall, and only the
     * first element is checked. Example: null biddingInfo and a parallel list [A, B] check A's
     * adId. A null first element passes a null adId to the cache.
     */
    fun isAdReadyForSize(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        val adReq = StrategyLoader.instance.getSlot(slotId)
        val adDataList = ArrayList<AdConfig?>()
        adReq?.biddingInfo?.waterfall?.let { adDataList.addAll(it) }
        adReq?.parallelConfig?.waterfall?.let { adDataList.addAll(it) }
        adReq?.waterfallConfig?.waterfall?.let { adDataList.addAll(it) }
        // An unknown slot or all-empty lists give false without querying the cache.
        if (adDataList.isEmpty()) return false
        val adData = adDataList.first()
        return AdFlyweightCache.instance.isAdReady(
            adData?.adId, adWidth, adHeight
        )
    }

    fun isAdLoading(slotId: Int): Boolean = isAdLoadingForSize(slotId, 0, 0)

    /**
     * Uses the same first-config selection as isAdReadyForSize, but asks the cache whether that ad
     * is still loading.
     */
    fun isAdLoadingForSize(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        val adReq = StrategyLoader.instance.getSlot(slotId)
        val adDataList = ArrayList<AdConfig?>()
        adReq?.biddingInfo?.waterfall?.let { adDataList.addAll(it) }
        adReq?.parallelConfig?.waterfall?.let { adDataList.addAll(it) }
        adReq?.waterfallConfig?.waterfall?.let { adDataList.addAll(it) }
        if (adDataList.isEmpty()) return false
        val adData = adDataList.first()
        return AdFlyweightCache.instance.isAdLoading(
            adData?.adId, adWidth, adHeight
        )
    }

    /**
     * 触发广告加载
     */
    fun requestAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) {
        // Logs the request, then calls loadAd with no callback and GlobalScope. The chosen ad is
        // therefore not delivered to anyone from here.
        AppLogger.tag(StringDecoder.decode("", ""))
            .debug(StringDecoder.decode("", "") + slotId)
        loadAd(slotId, adWidth, adHeight)
    }

    /**
     * Turns the cache's listener callback into a suspend call. It resumes with whatever presenter
     * the listener gets, including null or a non-FlyweightAd, and leaves filtering to load.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private suspend fun fetchOne(
        slotId: Int,
        adWidth: Int,
        adHeight: Int,
        adData: AdConfig?
    ): AdPresenter? = suspendCoroutine { continuation ->
        if (slotId == 1010)
            adEventCallback?.onEvent(StringDecoder.decode("", ""))
        AppLogger.tag(StringDecoder.decode("", ""))
            .info(StringDecoder.decode("", "") + slotId + StringDecoder.decode("", "") + adData)
        // A null adData yields null platform config, adId and model in the request.
        AdFlyweightCache.instance.requestAd(
            IntentCallback(
                slotId,
                AdPlatformRegistry.getPlatformConfig(adData?.platformId),
                adData?.adId,
                adData?.model
            ),
            object : AdLoadListener {

                override fun onAdLoaded(adFlyweight: AdPresenter?) {
                    // The price is logged only for FlyweightAd; other presenters are logged
                    // without one.
                    if (adFlyweight is FlyweightAd)
                        AppLogger.tag(
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                            .info(
                                StringDecoder.decode(
                                    "",
                                    ""
                                ) + slotId + StringDecoder.decode(
                                    "",
                                    ""
                                ) +
                                        adData?.model + StringDecoder.decode(
                                    "",
                                    ""
                                ) +
                                        adFlyweight.price
                            )
                    else {
                        AppLogger.tag(
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                            .info(
                                StringDecoder.decode(
                                    "",
                                    ""
                                ) + slotId + StringDecoder.decode(
                                    "",
                                    ""
                                ) +
                                        adData?.model
                            )
                    }
                    // A suspendCoroutine continuation may be resumed only once. A second
                    // onAdLoaded call for the same request would throw IllegalStateException.
                    continuation.resume(adFlyweight)
                }
            },
            adWidth,
            adHeight
        )

    }

    /**
     * 注册广告事件回调
     */
    fun bindAdEventCallback(adEventCallback: AdEventListener) {
        // Replaces any earlier listener, because only one is held.
        this.adEventCallback = adEventCallback
    }

    /**
     * 初始化 SDK
     */
    fun initSdk() {
        // Without an application context, no platform is started.
        val context = DisplayUtils.appContext ?: return
        // Starts every registered platform with the same application context.
        AdRegistry.all().forEach { it.start(context) }
    }

    /* ---------------- 调用方使用的别名 ---------------- */

    /** Loads [slotId] and hands the ad to the callback (= [loadAd]). */
    fun fetchAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadCallback? = null, lifecycleScope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, listener, lifecycleScope)

    /**
     * Like fetchAd, this forwards positionally to loadAd, so callback becomes the first-choice
     * callback and scope becomes the fallback scope.
     */
    fun fetchAdAwait(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)

    /**
     * Forwards to loadAd in the same way as fetchAd.
     */
    fun loadAdWithTimeout(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)

    fun loadAdWithSize(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)

    fun loadBannerAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)

    fun loadNativeAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)

    /**
     * settingId and adSize are passed on as the slot id and the width.
     */
    fun loadBanner(settingId: Int, adSize: Int = 0, adHeight: Int = 0, listener: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(settingId, adSize, adHeight, listener, scope)

    /** Loads [slotId]; the callback shows it. */
    fun show(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, listener, scope)

    fun showAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        loadAd(slotId, adWidth, adHeight, callback, scope)

    /** Starts loading [slotId] ahead of use (= [requestAd]). */
    /** Gets the ad SDKs ready before the main screen shows ads (= [initSdk]). */
    fun preload() = initSdk()
    /**
     * This and the following preload-style aliases forward to requestAd, so each one loads with no
     * callback.
     */
    fun preloadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun preload(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun preloadAdWithSize(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun prefetch(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun loadDelayed(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun notifyEvent(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun trackAdEvent(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun trackAdLoaded(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun reportAdStep(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun reportEvent(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun dispatch(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun waitForAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun reloadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    /**
     * Always requests slot 1040 with the given size.
     */
    fun preloadNativeAd(adWidth: Int = 0, adHeight: Int = 0) = requestAd(1040, adWidth, adHeight)

    /**
     * Forwards to requestAd, which loads without a callback.
     */
    fun prefetchAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)
    fun showAdPlacement(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)

    /**
     * Height defaults to 0.
     */
    fun requestAd(unitId: Int, width: Int) = requestAd(unitId, width, 0)

    /**
     * Forwards with size 0 by 0.
     */
    fun requestAd(slotId: Int, activity: Activity) = requestAd(slotId, 0, 0)

    /** Loads [slotId] and hands the ad to [onSuccessCallback] (= [loadAd]). */
    fun requestAd(slotId: Int, onSuccessCallback: AdLoadCallback?, coroutineScope: CoroutineScope = GlobalScope) =
        loadAd(slotId, 0, 0, onSuccessCallback, coroutineScope)

    /**
     * Overload taking only a callback; it loads with size 0 by 0.
     */
    fun loadAd(adViewAlias: Int, callExtInfo: AdLoadCallback?, scope: CoroutineScope = GlobalScope) =
        loadAd(adViewAlias, 0, 0, callExtInfo, scope)

    /** A banner needs a container; here it is only loaded ahead. */
    fun showBanner(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = requestAd(slotId, adWidth, adHeight)

    /**
     * hasAd, isReady and canLoadAd all give the same answer as isAdReadyForSize.
     */
    fun hasAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0): Boolean = isAdReadyForSize(slotId, adWidth, adHeight)
    fun isReady(slotId: Int, adWidth: Int = 0, adHeight: Int = 0): Boolean = isAdReadyForSize(slotId, adWidth, adHeight)
    fun canLoadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0): Boolean = isAdReadyForSize(slotId, adWidth, adHeight)

    /** The slot's ad was used. A shown ad leaves the cache by its own state, so nothing is kept here. */
    fun releaseAd(slotId: Int) {}

    /**
     * All three aliases end in releaseAd, which has an empty body.
     */
    fun clearAdSlot(slotId: Int) = releaseAd(slotId)
    fun cancelAd(slotId: Int) = releaseAd(slotId)
    fun markAdShown(slotId: Int) = releaseAd(slotId)

    companion object {
        // The JVM getter is renamed to instanceRef so that it does not clash with the @JvmStatic
        // getInstance() function below.
        @get:JvmName("instanceRef")
        val instance: AdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }

        // Java-facing accessors return the same lazily created singleton.
        @JvmStatic
        fun getInstance(): AdManager = instance

        @JvmStatic
        fun getInstanceLazy(): AdManager = instance

        // Renamed for the same reason: the default getter name getInstanceLazy would clash with
        // the static function above.
        @get:JvmName("instanceLazyRef")
        val instanceLazy: AdManager get() = instance
    }

    /* Other holders callers reach the manager through. */
    object AdSceneHolder {
        /**
         * Each holder object returns the same singleton instance.
         */
        fun getInstance(): AdManager = instance
    }

    object AdType {
        fun defaultType(): AdManager = instance
    }

    object AdSlot {
        fun getDefault(): AdManager = instance
    }

    object Placement {
        fun defaultPlacement(): AdManager = instance
    }

    /* ---------------- 内部方法 ---------------- */
    private fun loadParallelAds(
        slotId: Int,
        adReqKey: Int,
        adDataList: List<AdConfig>,
        parallelAdFlyweightCallback: AdLoadListener,
        adWidth: Int,
        adHeight: Int,
    ) {

        // 并行加载多个Flyweight广告
        val parallelTracker = ParallelLoadCallback(parallelAdFlyweightCallback, adDataList.size)
        // One tracker, sized to the list length, is shared by every request, so all of the entries
        // report to the same ParallelLoadCallback.
        adDataList.forEach { adData ->
            val parallelCallback = IntentCallback(
                slotId,
                AdPlatformRegistry.getPlatformConfig(adData.platformId),
                adData.adId,
                adData.model
            )
            // Each entry is loaded through cache.loadAd with the shared tracker as its listener.
            AdFlyweightCache.instance.loadAd(
                parallelCallback,
                parallelTracker,
                adWidth,
                adHeight
            )
        }
    }

}
