package app.log

import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster

/** `logPair(a, b, Toaster)` shows the hidden string (a, b) as a toast; the event forms go to [EventTracker]. */
object TextLogger {
    @JvmStatic
    fun logPair(first: String, second: String, toaster: Toaster) = toaster.showToast(StringDecoder.decode(first, second))

    @JvmStatic
    fun logEvent(action: String) = EventTracker.logEvent(action)

    @JvmStatic
    fun reportEvent(action: String) = EventTracker.reportEvent(action)
}
