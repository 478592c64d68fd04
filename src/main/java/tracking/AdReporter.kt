package tracking

import app.tracking.EventTracker

/** Reports one event name (FontUpdateSuccessDialog) through the app's event tracker. */
object AdReporter {
    fun report(event: String) = EventTracker.reportEvent(event)
}
