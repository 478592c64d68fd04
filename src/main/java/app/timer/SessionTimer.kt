/*
 * Keeps a session start time and a per-day card count in Storage, and offers formatting helpers
 * and theme-aware resource lookups. The start time is written by saveStartTime, removed by
 * clearStartTime, and read by getStartTime and getElapsedSinceStart. The daily count is stored
 * with a day stamp. getDailyCardCount trusts the count only while that stamp equals today's
 * truncated day, and saveDailyCardCount refreshes both values.
 */
package app.timer

import app.storage.Storage
import app.strings.StringDecoder
import app.util3.truncateToDay

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Range

import androidx.core.content.res.ResourcesCompat

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.random.Random

object SessionTimer {

    /**
     * Prefixing with the class's full name keeps these Storage keys distinct from other entries.
     */
    private val startTimeKey = SessionTimer::class.java.name + ".startTime"
    private val dayStampKey  = SessionTimer::class.java.name + ".dayStamp"
    private val cardCountKey = SessionTimer::class.java.name + ".cardCount"
    val dateFormat = SimpleDateFormat(StringDecoder.decode("", ""), Locale.UK)
    val utcDateFormat = SimpleDateFormat(StringDecoder.decode("", ""), Locale.UK).apply {
        timeZone = TimeZone.getTimeZone(StringDecoder.decode("", ""))
    }

    /**
     * These bounds define the range that isValidCardType accepts.
     */
    @JvmField val CARD_TYPE_ONE  = 1
    @JvmField val CARD_TYPE_TWO  = 2
    @JvmField val CARD_TYPE_THREE = 3
    @JvmField val CARD_TYPE_FOUR = 4

    // Format calories for display
    fun formatCalories(calo: Double): String =
        if (calo > 100)
            /**
             * The pattern is chosen by magnitude: 100.5 takes this branch, while exactly 100.0
             * takes the other.
             */
            StringDecoder.decode("", "").format(calo)
        else
            StringDecoder.decode("", "").format(calo)

    fun formatHoursMinutes(millis: Long): String {
        val hours   = TimeUnit.MILLISECONDS.toHours(millis)
        // Minutes are the remainder after whole hours: 5,400,000 ms gives 1 hour and 90 − 60 = 30
        // minutes.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        return StringDecoder.decode("", "").format(hours, minutes)
    }

    fun formatDuration(milliseconds: Long): String {
        // For example, 3,723,000 ms gives 1 h, 2 min and 3 s, returned as "010203". Hours never
        // wrap, so 100 hours stay "100".
        val seconds = (milliseconds / 1000) % 60
        val minutes = (milliseconds / (1000 * 60)) % 60
        val hours   = (milliseconds / (1000 * 60 * 60))
        val secondsString = seconds.toString().padStart(2, '0')
        val minuteString  = minutes.toString().padStart(2, '0')
        val hoursString   = hours.toString().padStart(2, '0')
        return "$hoursString$minuteString$secondsString"
    }

    fun getElapsedSinceStart(): String {
        val start = getStartTime()
        // With no stored start, the default 0 makes this measure from the epoch.
        return formatHoursMinutes(System.currentTimeMillis() - start)
    }

    fun getColor(context: Context, colorId: Int): Int =
        ResourcesCompat.getColor(context.resources, colorId, context.theme)

    fun getDrawable(context: Context, resourceId: Int): Drawable? =
        ResourcesCompat.getDrawable(context.resources, resourceId, context.theme)

    fun getDailyCardCount(): Int {
        val todayUtcDay = System.currentTimeMillis().truncateToDay()
        val lastSavedDay = Storage.getInstance().getLong(dayStampKey, 0)
        // A stamp of 0, meaning nothing was saved, never equals today, so the count reads as 0.
        return if (todayUtcDay == lastSavedDay) {
            Storage.getInstance().getInt(cardCountKey, 0)
        } else {
            // Only the count is reset, not the stamp, so each call on a new day rewrites 0 until
            // saveDailyCardCount runs.
            Storage.getInstance().putInt(cardCountKey, 0)
            0
        }
    }

    fun getStartTime(): Long = Storage.getInstance().getLong(startTimeKey, 0)

    /**
     * The upper bound is exclusive, giving 220 to 389.
     */
    fun randomDelay(): Int = Random.nextInt(220, 390)

    /**
     * android.util.Range includes both ends, so 1 through 4 pass and 0 or 5 fail.
     */
    fun isValidCardType(cardId: Int): Boolean =
        Range(CARD_TYPE_ONE, CARD_TYPE_FOUR).contains(cardId)

    fun saveDailyCardCount(cnt: Int) {
        Storage.getInstance().putInt(cardCountKey, cnt)
        Storage.getInstance().putLong(dayStampKey, System.currentTimeMillis().truncateToDay())
    }

    /** Forgets the timer's start (the timer stopped). */
    fun clearStartTime() = Storage.getInstance().remove(startTimeKey)

    /**
     * This overwrites any earlier start, so repeated calls restart the elapsed time.
     */
    fun saveStartTime() {
        Storage.getInstance().putLong(startTimeKey, System.currentTimeMillis())
    }
}
