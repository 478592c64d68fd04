package com.b.w.mobile.ui.core.wallet

/**
 * The wallet screens' event tracking under the names they call it by (ClickTracker, Analytics, TextLogger, EventLogger,
 * ReportHelper, EventReporter): all go to [app.tracking.EventTracker].
 */
object ClickTracker {
    val EventTracker = app.tracking.EventTracker

    private fun track(action: String) = app.tracking.EventTracker.trackEvent(action)

    fun logClick(action: String) = track(action)
    fun trackClick(action: String) = track(action)
    fun trackReward(action: String) = track(action)
    fun trackResult(action: String) = track(action)
    fun reportClick(action: String) = track(action)
    fun trackShow(action: String) = track(action)
    fun trackClose(action: String) = track(action)
    fun trackEvent(action: String) = track(action)
    fun reportEvent(action: String) = track(action)
    fun logEvent(action: String) = track(action)
    fun recordEvent(action: String) = track(action)
    fun onEvent(action: String) = track(action)
    fun onClickEvent(action: String) = track(action)
    fun logAdEvent(action: String) = track(action)
    fun logStart(action: String) = track(action)
    fun logEnd(action: String) = track(action)
}
