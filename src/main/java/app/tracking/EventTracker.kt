/*
 * Routes analytics events through twelve core methods. Each one hands action, takeTime, params and
 * needReportPrevious to DeviceInfo.saveEvent, together with the result of one identical
 * StringDecoder.decode call, so the stored form does not depend on which method was used. The core
 * methods differ only in which TrackingListener callback they fire afterwards. The nullable
 * listener field is the only state held here, and it is read on every call, so setting or clearing
 * it affects later events only. The short functions at the bottom are aliases grouped by event
 * kind: each passes just action and params on, leaving takeTime at 0 and needReportPrevious at
 * false.
 */
package app.tracking

import app.state.DeviceInfo
import app.strings.StringDecoder

// 每个上报方法先交给 DeviceInfo 保存，再通知监听器（若已设置）
object EventTracker {
    // 日志监听器
    var listener: TrackingListener? = null

    /**
     * Most click and general aliases end up here, and the listener hears logTrack. takeTime
     * defaults to 0, and a null params is passed as null both to saveEvent and to the listener.
     */
    fun trackEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        // Saving happens first, so if saveEvent throws, the exception leaves the method and the
        // listener is never called. The listener therefore only sees events whose save call
        // returned.
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        // The safe call means an unset listener skips notification while the event is still saved.
        // Only action and params reach the listener; takeTime and needReportPrevious stop at
        // saveEvent.
        listener?.logTrack(action, params)
    }

    /**
     * Saves the same way as trackEvent but calls the listener's logView. That is a
     * TrackingListener method, not the EventTracker.logView alias further down.
     */
    fun logEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        // A null params reaches logView as null; no empty map is substituted.
        listener?.logView(action, params)
    }

    /**
     * Used by the request and start aliases, and the listener hears logStart.
     */
    fun recordEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        // The listener gets the caller's params map itself, not a copy made here.
        listener?.logStart(action, params)
    }

    /**
     * Impression and show aliases land here, and the listener hears logImpression.
     */
    fun addEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        listener?.logImpression(action, params)
    }

    /**
     * Only trackEnter forwards here, and the listener hears logOpen.
     */
    fun pushEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        listener?.logOpen(action, params)
    }

    /**
     * No alias forwards here; callers must call it directly to reach logResume.
     */
    fun emitEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        listener?.logResume(action, params)
    }

    /**
     * No alias forwards here; it is the only path to the listener's logPause.
     */
    fun sendEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        listener?.logPause(action, params)
    }

    /**
     * Load and fill aliases land here, and the listener hears logLoad.
     */
    fun dispatchEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        listener?.logLoad(action, params)
    }

    /**
     * Exit and dismiss aliases land here, and the listener hears logClose.
     */
    fun postEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        listener?.logClose(action, params)
    }

    /**
     * No alias forwards here; it is the only path to the listener's logPost.
     */
    fun fireEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        listener?.logPost(action, params)
    }

    /**
     * Complete, result and reward aliases land here, and the listener hears logComplete.
     */
    fun reportEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        listener?.logComplete(action, params)
    }

    /**
     * Revenue and price aliases land here, and the listener hears logCustom.
     */
    fun notifyEvent(action: String, takeTime: Long = 0, params: Map<String, Any?>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, params, needReportPrevious
        )
        // Revenue and price values travel only inside params; this method reads none of them.
        listener?.logCustom(action, params)
    }

    // 以下为调用方用到的别名，各自转给上面的方法

    // 曝光（记作 addEvent）
    fun trackShow(action: String, params: Map<String, Any?>? = null) = addEvent(action, params = params)
    /**
     * For example, trackShown("x", p) becomes addEvent("x", takeTime = 0, params = p,
     * needReportPrevious = false). A caller that needs a duration or needReportPrevious = true
     * must call addEvent directly.
     */
    fun trackShown(action: String, params: Map<String, Any?>? = null) = addEvent(action, params = params)
    fun logShow(action: String, params: Map<String, Any?>? = null) = addEvent(action, params = params)
    fun trackImpression(action: String, params: Map<String, Any?>? = null) = addEvent(action, params = params)
    fun trackAdImpression(action: String, params: Map<String, Any?>? = null) = addEvent(action, params = params)
    fun trackAdShow(action: String, params: Map<String, Any?>? = null) = addEvent(action, params = params)
    fun trackAdShown(action: String, params: Map<String, Any?>? = null) = addEvent(action, params = params)
    /**
     * The eight show and impression names here all produce identical calls, so switching between
     * them changes nothing stored or reported.
     */
    fun logShowEvent(action: String, params: Map<String, Any?>? = null) = addEvent(action, params = params)

    // 进入页面（记作 pushEvent）
    fun trackEnter(action: String, params: Map<String, Any?>? = null) = pushEvent(action, params = params)

    // 离开、关闭（记作 postEvent）
    fun trackExit(action: String, params: Map<String, Any?>? = null) = postEvent(action, params = params)
    /**
     * Dismissal and exit are not told apart: both reach the listener as logClose.
     */
    fun logDismiss(action: String, params: Map<String, Any?>? = null) = postEvent(action, params = params)

    // 展示页面（记作 logEvent）
    fun logView(action: String, params: Map<String, Any?>? = null) = logEvent(action, params = params)
    /**
     * No check against earlier calls happens in this function; it forwards to logEvent every time,
     * like logView.
     */
    fun logEventOnce(action: String, params: Map<String, Any?>? = null) = logEvent(action, params = params)

    // 点击及一般事件（记作 trackEvent）
    fun trackClick(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    /**
     * Every alias in this group up to flushEvent calls trackEvent with only action and params.
     * Renaming among them therefore has no effect on behaviour.
     */
    fun trackClicked(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun reportClick(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun logTap(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun logClick(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun logAdClick(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun trackAdClicked(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun track(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun trackAction(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun trackAdEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun logAdEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun notifyAdEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun submitEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun sendTrackingEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun logTrackingEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun traceEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun logWithDefaults(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    /**
     * Shares its name with DeviceInfo.saveEvent but goes through trackEvent, so it also notifies
     * the listener's logTrack.
     */
    fun saveEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun el(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun e(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun report(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    /**
     * Withdraw and wechat events get no extra params here; anything specific to them must already
     * be in params.
     */
    fun reportWithdrawEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun reportWechatEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    fun recordClick(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)
    /**
     * Flushes nothing itself: it records a single event through trackEvent.
     */
    fun flushEvent(action: String, params: Map<String, Any?>? = null) = trackEvent(action, params = params)

    // 开始、请求（记作 recordEvent）
    fun trackAdRequest(action: String, params: Map<String, Any?>? = null) = recordEvent(action, params = params)
    /**
     * All five request and start aliases reach the listener as logStart, with takeTime fixed at 0.
     */
    fun trackRequest(action: String, params: Map<String, Any?>? = null) = recordEvent(action, params = params)
    fun logRequest(action: String, params: Map<String, Any?>? = null) = recordEvent(action, params = params)
    fun startEvent(action: String, params: Map<String, Any?>? = null) = recordEvent(action, params = params)
    /**
     * Like logEventOnce, nothing here limits it to one call; it forwards to recordEvent each time.
     */
    fun recordEventOnce(action: String, params: Map<String, Any?>? = null) = recordEvent(action, params = params)

    // 加载（记作 dispatchEvent）
    fun trackAdLoad(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)
    /**
     * Loaded and load-start names go through the same path, so any success or failure detail has
     * to be carried in action or params.
     */
    fun trackAdLoaded(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)
    fun trackLoaded(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)
    fun logLoad(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)
    fun logAdLoaded(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)
    fun logLoadResult(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)
    fun trackBannerLoad(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)
    fun logFill(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)
    /**
     * The listener sees these load aliases as logLoad, which is the same method name as the
     * EventTracker.logLoad alias but a separate callback.
     */
    fun reportAdLoadEvent(action: String, params: Map<String, Any?>? = null) = dispatchEvent(action, params = params)

    // 完成、结果、奖励（记作 reportEvent）
    fun trackAdComplete(action: String, params: Map<String, Any?>? = null) = reportEvent(action, params = params)
    /**
     * Result and reward names share reportEvent, so the listener cannot tell them apart except by
     * action and params.
     */
    fun trackResult(action: String, params: Map<String, Any?>? = null) = reportEvent(action, params = params)
    fun finishEvent(action: String, params: Map<String, Any?>? = null) = reportEvent(action, params = params)
    fun logReward(action: String, params: Map<String, Any?>? = null) = reportEvent(action, params = params)
    fun reportAdRewardEvent(action: String, params: Map<String, Any?>? = null) = reportEvent(action, params = params)

    // 价格、收益（记作 notifyEvent）
    fun trackAdRevenue(action: String, params: Map<String, Any?>? = null) = notifyEvent(action, params = params)
    /**
     * Revenue goes through notifyEvent, which is the only core method whose listener callback is
     * logCustom.
     */
    fun logRevenue(action: String, params: Map<String, Any?>? = null) = notifyEvent(action, params = params)
    fun trackAdPrice(action: String, params: Map<String, Any?>? = null) = notifyEvent(action, params = params)
    fun trackPrice(action: String, params: Map<String, Any?>? = null) = notifyEvent(action, params = params)
    /**
     * Ends the price aliases; none of them reads or checks a price value before saving.
     */
    fun trackPriceReported(action: String, params: Map<String, Any?>? = null) = notifyEvent(action, params = params)

}
