/*
 * Extension helpers on epoch-millisecond Long values that format durations and dates, and round or
 * shift instants using a Calendar in the default time zone. Each Calendar helper builds a fresh
 * Calendar, loads the value, changes fields, and returns the new millis, so the receiver is never
 * modified. Results of the rounding and week helpers depend on the device's default zone and
 * locale.
 */
package app.util3

import app.strings.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

val TIME_TEXT = StringDecoder.decode("", "")

val ALT_TIME_TEXT = StringDecoder.decode("", "")

val EXTRA_TIME_TEXT = StringDecoder.decode("", "")

/**
 * Hours are not reduced modulo 24, so long spans keep a growing hour count; for example 3_725_000
 * ms gives hour 1, minute 2, second 5, and 90_000_000 ms gives hour 25.
 */
fun Long.formatDuration(): String {
    val hour = TimeUnit.MILLISECONDS.toHours(this)
    val minute = TimeUnit.MILLISECONDS.toMinutes(this) % 60L
    val second = TimeUnit.MILLISECONDS.toSeconds(this) % 60L
    return StringDecoder.decode("", "").format(hour, minute, second)
}

/**
 * Clears minute, second and millisecond, so 10:47:12.345 local time becomes 10:00:00.000 on the
 * same day.
 */
fun Long.truncateToHour(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * Calendar.add carries into the day and month, so adding 3 hours to 22:00 lands at 01:00 the next
 * day; a negative gap moves backwards.
 */
fun Long.addHours(gap: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar.add(Calendar.HOUR, gap)
    return calendar.timeInMillis
}

fun Long.truncateToMinute(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * Gives local midnight at the start of the receiver's day, not UTC midnight.
 */
fun Long.truncateToDay(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * The week number follows the default locale's first day of the week and its minimal days in the
 * first week.
 */
fun Long.weekOfYear(): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar.get(Calendar.WEEK_OF_YEAR)
}

/**
 * Calendar.add clamps the day when the target month is shorter, so Feb 29 plus one year gives Feb
 * 28.
 */
fun Long.addYears(gap: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar.add(Calendar.YEAR, gap)
    return calendar.timeInMillis
}

/**
 * Builds a new SimpleDateFormat on every call with Locale.CHINA, so month and day names follow
 * that locale; an invalid pattern throws IllegalArgumentException.
 */
fun Long.formatDate(pattern: String): String {
    return SimpleDateFormat(pattern, Locale.CHINA).format(Date(this))
}
