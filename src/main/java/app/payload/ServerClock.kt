/*
 * Estimates server time by keeping the gap between the local clock and the last server timestamp,
 * and also formats durations, dates and weekday names. syncIfDue launches a request in the process
 * lifecycle scope. On each reply that carries a timestamp, it rewrites startTime and lastElapsed;
 * elapsedMillis and the due check then read them.
 */
package app.payload

import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.LifecycleScopes
import app.strings.StringDecoder
import androidx.lifecycle.ProcessLifecycleOwner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.lifecycle2.ConfigFlowFactory
import http.ApiRequest

object ServerClock {

    /**
     * Local milliseconds minus server milliseconds at the last sync; while it is 0, elapsedMillis
     * equals the local clock.
     */
    private var startTime = 0L
    /**
     * Server time in milliseconds at the last sync, which the due check measures against.
     */
    private var lastElapsed = 0L

    // Estimated server time in milliseconds, based on the last synced timestamp.
    fun elapsedMillis(): Long = System.currentTimeMillis() - startTime

    /**
     * Example: 3725 seconds gives 1 hour, 2 minutes, 5 seconds; hours are not wrapped at 24.
     */
    fun formatDuration(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return String.format(StringDecoder.decode("", ""), h, m, s)
    }

    /**
     * Uses Locale.CHINA whatever the device locale is.
     */
    val dateFormat = SimpleDateFormat(
        StringDecoder.decode("", ""),
        Locale.CHINA
    )

    fun formatNow(): String {
        return dateFormat.format(Date())
    }

    fun weekdayName(time: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // Reads the weekday in the default time zone.
        return when (cal[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> StringDecoder.decode("", "")
            Calendar.MONDAY -> StringDecoder.decode("", "")
            Calendar.TUESDAY -> StringDecoder.decode("", "")
            Calendar.WEDNESDAY -> StringDecoder.decode("", "")
            Calendar.THURSDAY -> StringDecoder.decode("", "")
            Calendar.FRIDAY -> StringDecoder.decode("", "")
            Calendar.SATURDAY -> StringDecoder.decode("", "")
            else -> ""
        }
    }

    val TIME_PATTERN: String = StringDecoder.decode("", "")

    fun formatTime(time: Long, pattern: String?): String {
        val date = Date(time)
        val dateFormat = SimpleDateFormat(pattern)
        return dateFormat.format(date)
    }

    fun syncIfDue(force: Boolean = false) {
        // On the first call lastElapsed is 0 and the estimate is near the epoch time, so a sync
        // runs.
        if (elapsedMillis() - lastElapsed > SYNC_INTERVAL_MS || force) {
            val owner = ProcessLifecycleOwner.get()

            LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
                val store = ApiRequest.create(StringDecoder.decode("", ""))
                val type = ClassTokenHelper.typeTokenOf(String::class.java)
                ConfigFlowFactory.createResponseFlow("", "", type, store, type)
                    .catch { }
                    .collect { raw ->
                        val resp = parseApiResponse(raw)
                        // a reply without the server's time keeps the estimate as it was
                        val timestamp = resp?.data?.timestamp ?: return@collect
                        // The timestamp is in seconds. With timestamp 1000 and local clock
                        // 5,000,000, startTime becomes 4,000,000.
                        lastElapsed = timestamp * 1000
                        startTime = System.currentTimeMillis() - timestamp * 1000
                    }
            }
        }
    }

    /**
     * Thirty minutes, 1,800,000 ms.
     */
    const val SYNC_INTERVAL_MS = 30 * 60 * 1000
}
