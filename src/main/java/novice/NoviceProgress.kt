package novice

import app.strings.StringDecoder
import app.tracking.EventTracker
import brivelin.BriveLinSettings

/** Where the user stands in the novice-award plan (read from [BriveLinSettings]). */
object NoviceProgress {
    /** The chosen plan length in days (3, 7 or 14). */
    val dayMode: Int
        get() = BriveLinSettings.getDayMode()

    /** Days since the plan was chosen, counting the first day as 1. */
    val elapsedDays: Int
        get() = BriveLinSettings.getElapsedDays()

    /** Reports that the plan's task reached its last steps. */
    fun reportTaskDone() {
        EventTracker.reportEvent(StringDecoder.decode("", ""))
    }
}
