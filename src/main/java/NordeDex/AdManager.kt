package NordeDex

import app.context.AppLogger
import bridevel.DisplayUtils
import RenviTix.AdConfig
import RenviTix.AdResponse
import ad.core.AdFlyweightCache
import ad.core.AdLoadListener
import ad.core.AdPresenter
import adcore.AdSdkInitializer
import ad.core.FlyweightAd
import adcore.IntentCallback
import ads.platform.AdPlatformRegistry
import adrequest.AdRequestRegistry
import adrequest.AdResponseListener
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
        adFallOutCallback: AdFallOutListener? = null,
        coroutineScope: CoroutineScope = GlobalScope,
    ) {
        AppLogger.tag(StringDecoder.decode("", ""))
            .debug(StringDecoder.decode("", "") + slotId)
        AdRequestRegistry.getInstance().fetch(object : AdResponseListener {
            override fun onAdLoaded(adReq: AdResponse?) {
                if (slotId == 1010) {
                    adEventCallback?.onEvent(StringDecoder.decode("", ""))
                }
                // 1.判断设备，平板才并发请求广告
                if (!DisplayUtils.instance.getSettings().config.isTablet()) {
                    coroutineScope.launch(Dispatchers.Main) {
                        adFallOutCallback?.onAdFailed()
                    }
                    return
                }

                // 没有广告配置时直接回调失败
                if (adReq == null) {
                    coroutineScope.launch(Dispatchers.Main) {
                        adFallOutCallback?.onAdFailed()
                    }
                    return
                }

                // 2. 平板设备走瀑布流并发逻辑
                val waterfall = adReq.slots?.find { it?.slotId == slotId }?.parallelConfig?.waterfall
                if (waterfall.isNullOrEmpty()) {
                    AppLogger.tag(StringDecoder.decode("", ""))
                        .warn(slotId.toString() + StringDecoder.decode("", ""))
                    coroutineScope.launch(Dispatchers.Main) {
                        adFallOutCallback?.onAdFailed()
                    }
                } else {
                    if (slotId == 1010) {
                        adEventCallback?.onEvent(StringDecoder.decode("", ""))
                    }
                    coroutineScope.launch(Dispatchers.Main) {
                        if (slotId == 1010) {
                            adEventCallback?.onEvent(StringDecoder.decode("", ""))
                        }
                        val deferredList = waterfall.map { adConfig ->
                            async {
                                fetchAdAwait(slotId, adWidth, adHeight, adConfig)
                            }
                        }
                        val fetchAdList = deferredList.map { it.await() }.filterIsInstance<FlyweightAd>()
                        fetchAdList.forEach {
                            AppLogger.tag(StringDecoder.decode("", "")).info(
                                StringDecoder.decode("", "") + slotId + StringDecoder.decode(
                                    "", ""
                                ) + it.adInfoRef.price + StringDecoder.decode("", "") + it.price
                            )
                        }
                        val key = fetchAdList.maxByOrNull { it.price }
                        if (key != null) {
                            AppLogger.tag(StringDecoder.decode("", "")).info(
                                StringDecoder.decode("", "")
                                        + key.adInfoRef.platformId + StringDecoder.decode("", "") +
                                        key.adInfoRef.price + StringDecoder.decode("", "") +
                                        key.price
                            )
                            adFallOutCallback?.onAdFallOut(key)
                        } else {
                            adFallOutCallback?.onAdFailed()
                        }
                    }
                }
            }
        })
    }

    fun isAdReady(slotId: Int): Boolean = isAdReadyForSize(slotId, 0, 0)

    fun isAdReadyForSize(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        val adReq = AdRequestRegistry.getInstance().getSlot(slotId)
        val adDataList = ArrayList<AdConfig?>()
        adReq?.biddingInfo?.ads?.let { adDataList.addAll(it) }
        adReq?.parallelConfig?.waterfall?.let { adDataList.addAll(it) }
        adReq?.waterfallConfig?.waterfall?.let { adDataList.addAll(it) }
        if (adDataList.isEmpty()) return false
        val adData = adDataList.first()
        return AdFlyweightCache.getInstance().isAdReady(
            adData?.unitId, adWidth, adHeight
        )
    }

    fun hasFill(slotId: Int): Boolean = hasFillForSize(slotId, 0, 0)

    fun hasFillForSize(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        val adReq = AdRequestRegistry.getInstance().getSlot(slotId)
        val adDataList = ArrayList<AdConfig?>()
        adReq?.biddingInfo?.ads?.let { adDataList.addAll(it) }
        adReq?.parallelConfig?.waterfall?.let { adDataList.addAll(it) }
        adReq?.waterfallConfig?.waterfall?.let { adDataList.addAll(it) }
        if (adDataList.isEmpty()) return false
        val adData = adDataList.first()
        return AdFlyweightCache.getInstance().isAdLoading(
            adData?.unitId, adWidth, adHeight
        )
    }

    /**
     * 触发广告加载
     */
    fun requestAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) {
        AppLogger.tag(StringDecoder.decode("", ""))
            .debug(StringDecoder.decode("", "") + slotId)
        loadAd(slotId, adWidth, adHeight)
    }

    @OptIn(DelicateCoroutinesApi::class)
    private suspend fun fetchAdAwait(
        slotId: Int,
        adWidth: Int,
        adHeight: Int,
        adData: AdConfig?
    ): AdPresenter? = suspendCoroutine { continuation ->
        if (slotId == 1010)
            adEventCallback?.onEvent(StringDecoder.decode("", ""))
        AppLogger.tag(StringDecoder.decode("", ""))
            .info(StringDecoder.decode("", "") + slotId + StringDecoder.decode("", "") + adData)
        AdFlyweightCache.getInstance().loadAd(
            IntentCallback(
                slotId,
                AdPlatformRegistry.instance.lookup(adData?.platformId),
                adData?.unitId,
                adData?.model
            ),
            object : AdLoadListener {

                override fun onAdLoaded(adFlyweight: AdPresenter?) {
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
        this.adEventCallback = adEventCallback
    }

    /**
     * 初始化 SDK
     */
    fun initSdk() {
        AdSdkInitializer.instance.init()
    }

    companion object {
        @JvmStatic
        val instance: AdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }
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
        val parallelTracker = ParallelLoadTracker(parallelAdFlyweightCallback, adDataList.size)
        adDataList.forEach { adData ->
            val parallelCallback = IntentCallback(
                slotId,
                AdPlatformRegistry.instance.lookup(adData.platformId),
                adData.unitId,
                adData.model
            )
            AdFlyweightCache.getInstance().loadAd(
                parallelCallback,
                parallelTracker,
                adWidth,
                adHeight
            )
        }
    }

}
