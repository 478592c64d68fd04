package com.b.w.mobile.ui.core.wallet

/** The wallet callbacks' click/result events: they go to [app.tracking.EventTracker]. */
object ClickTracker {
    val EventTracker = app.tracking.EventTracker

    fun logClick(action: String) = app.tracking.EventTracker.trackEvent(action)
    fun trackClick(action: String) = app.tracking.EventTracker.trackEvent(action)
    fun trackReward(action: String) = app.tracking.EventTracker.trackEvent(action)
    fun trackResult(action: String) = app.tracking.EventTracker.trackEvent(action)
    fun reportClick(action: String) = app.tracking.EventTracker.trackEvent(action)
}
