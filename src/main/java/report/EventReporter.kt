package report

import app.tracking.EventTracker

/** Analytics events, forwarded to [EventTracker]. */
object EventReporter {
    @JvmStatic
    fun reportEvent(action: String) = EventTracker.reportEvent(action)

    /** A key (conversion) event; same sink. */
    @JvmStatic
    fun reportKeyEvent(action: String) = EventTracker.reportEvent(action)

    @JvmStatic
    fun onEvent(action: String) = EventTracker.reportEvent(action)

    @JvmStatic
    fun onClickEvent(action: String) = EventTracker.reportClick(action)

    @JvmStatic
    fun logEvent(action: String) = EventTracker.logEvent(action)
}
