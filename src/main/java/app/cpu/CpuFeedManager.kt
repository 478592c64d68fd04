/*
 * Loads Baidu content-feed items through a lazily built NativeCPUManager and hands them to a
 * FeedLoadCallback. requestLoad sends a request only when idle, raising loadCount. The SDK
 * callbacks set the state back to idle. Items that arrive before any callback is registered are
 * buffered in cpuItems and passed on when registerFeedCallback is called. Later results go
 * straight to the callback. The other listener callbacks only log.
 */
package app.cpu

import bridevel.DisplayUtils
import ads.feed.FeedLoadCallback
import app.ad.baidu.BaiduAdLoader.Companion as AppIdProvider
import app.context.AppLogger
import app.strings.StringDecoder
import com.baidu.mobads.sdk.api.CPUAdRequest
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.baidu.mobads.sdk.api.IBasicCPUData
import com.baidu.mobads.sdk.api.NativeCPUManager

class CpuFeedManager : NativeCPUManager.CPUAdListener {

    companion object {
        const val ERROR_CODE_1001 = 1001

        const val ERROR_CODE_1002 = 1002

        const val ERROR_CODE_1003 = 1003
    }

    /**
     * The state takes only these two values, and loading blocks new requests.
     */
    private var STATE_IDLE = 0 // 空闲
    private val STATE_LOADING = 1 // 加载中
    private var state = STATE_IDLE

    /**
     * Lowered on error, so a failed request's number is used again: one success and then a failure
     * leaves 1, and the next request sends 2.
     */
    var loadCount: Int = 0 // 加载次数
        private set
    /**
     * Passed as the second argument of loadAd.
     */
    private val placementId: Int = 1022 // 信息流推广位ID
    private val timeoutMillis: Int = 7000 // 加载广告请求超时时长
    /**
     * Filled only while no callback is registered.
     */
    private var cpuItems: MutableList<IBasicCPUData> = arrayListOf() // 信息流广告列表
    private var feedCallback: FeedLoadCallback<IBasicCPUData>? = null

    /**
     * Built on the first requestLoad, so the user id is read once, at that moment.
     */
    private val manager: NativeCPUManager by lazy {
        val displayUtils = DisplayUtils.instance
        val context = displayUtils.context
        val cpuAdRequest = CPUAdRequest.Builder().apply {
            setDownloadAppConfirmPolicy(2)
            setCustomUserId(displayUtils.appSettings.userConfig.userId)
        }.build()
        NativeCPUManager(context, AppIdProvider.appId, this).apply {
            setRequestParameter(cpuAdRequest)
            setRequestTimeoutMillis(timeoutMillis)
            val darkModeLandingPage = CPUAdRequest.Builder().setDownloadAppConfirmPolicy(2).setCustomUserId(displayUtils.appSettings.userConfig.userId).setLpDarkMode(false).setLpFontSize(CpuLpFontSize.REGULAR).build()
            // A second parameter set, applied after the first, with the same policy and user id,
            // landing-page dark mode off and regular font size.
            setRequestParameter(darkModeLandingPage)
        }
    }

    fun requestLoad(isShowAd: Boolean) {
        // While a request is pending, a duplicate call is only logged, and loadCount stays the
        // same.
        if (state == STATE_IDLE) {
            loadCount += 1
            AppLogger.instance.info("${StringDecoder.decode("", "")}$loadCount")
            // Set before loadAd, so the success or error callback can set it back to idle.
            state = STATE_LOADING
            manager.loadAd(loadCount, placementId, isShowAd) // 是否在加载广告后立即展示广告
        } else {
            AppLogger.instance.debug("${StringDecoder.decode("", "")}$loadCount")
        }
    }

    fun registerFeedCallback(feedLoadCallback: FeedLoadCallback<IBasicCPUData>?) {
        // A newly registered callback gets the buffered items at once; passing null detaches the
        // current one.
        if (feedLoadCallback != null && cpuItems.size > 0) feedLoadCallback.onLoaded(cpuItems)
        this.feedCallback = feedLoadCallback
    }

    /**
     * 加载广告请求失败回调函数
     * @param message: 失败原因描述
     * @param errorCode: 错误码
     */
    override fun onAdError(message: String?, errorCode: Int) {
        AppLogger.instance.debug(StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + message)
        // The guard keeps the count from going below zero.
        if (loadCount > 0) loadCount -= 1
        state = STATE_IDLE
        feedCallback?.onError(errorCode, message)
    }

    /**
     * 加载广告请求成功回调函数，返回广告列表(IBasicCPUData)
     * @param items 广告列表
     */
    override fun onAdLoaded(items: MutableList<IBasicCPUData>?) {
        AppLogger.instance.debug(StringDecoder.decode("", "") + loadCount)
        state = STATE_IDLE
        // A null list is reported as error 10001, not as an empty success.
        if (items != null) {
            if (feedCallback == null) {
                // With a callback present, items go straight to it and are not stored.
                cpuItems.addAll(items)
            } else {
                feedCallback?.onLoaded(items)
            }
        } else {
            feedCallback?.onError(10001, StringDecoder.decode("", ""))
        }
    }

    /**
     * 广告负反馈信息回调，用户关闭CPU广告时回调通知
     * @param position: 负反馈位置
     * @param reason: 负反馈原因
     */
    override fun onDisLikeAdClick(position: Int, reason: String?) {
        AppLogger.instance.info("${StringDecoder.decode("", "")}$position${StringDecoder.decode("", "")}$reason")
    }

    /**
     * 退出落地页
     */
    override fun onExitLp() {
        AppLogger.instance.info(StringDecoder.decode("", ""))
    }

    /**
     * 落地页自定义事件回调
     * @param customData: 反馈信息
     * @param postBackListener: 反馈回调
     */
    override fun onLpCustomEventCallBack(customData: HashMap<String, Any>?, postBackListener: NativeCPUManager.DataPostBackListener?) {
        // Only logs; postBackListener is not called.
        AppLogger.instance.info("${StringDecoder.decode("", "")}$customData")
    }

    /**
     * 广告视频下载失败回调
     */
    override fun onVideoDownloadFailed() {
        AppLogger.instance.warn(StringDecoder.decode("", ""))
    }

    /**
     * 广告视频下载成功回调
     */
    override fun onVideoDownloadSuccess() {
        AppLogger.instance.info(StringDecoder.decode("", ""))
    }
}
