/*
 * Keeps streak, check-in and daily-count state in Storage under keys prefixed with this object's
 * class name, and builds a points-per-level table. A check-in stores its time and an expiry seven
 * days ahead, and the expiry and day-gap helpers compare these against the current clock. The
 * daily count defaults to 9 and is reported as full again once the stored last date falls on an
 * earlier calendar day. History is stored as a string of appended digits and parsed back one
 * character at a time.
 */
package app.streak

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import app.context.AppLogger
import app.storage.Storage
import app.strings.StringDecoder
import app.util3.truncateToDay
import java.util.Calendar
import java.util.Formatter

object StreakManager {

    const val MILLIS_PER_DAY = 86_400_000L

    @JvmField
    val totalKey: String = StreakManager::class.java.name + ".total"
    @JvmField
    val lastCheckInKey: String = StreakManager::class.java.name + ".lastCheckIn"
    @JvmField
    val expiryKey: String = StreakManager::class.java.name + ".expiry"
    @JvmField
    val pendingKey: String = StreakManager::class.java.name + ".pending"
    @JvmField
    val historyKey: String = StreakManager::class.java.name + ".history"
    @JvmField
    val lastDateKey: String = StreakManager::class.java.name + ".lastDate"
    @JvmField
    val countKey: String = StreakManager::class.java.name + ".count"
    @JvmField
    val storedTimeKey: String = StreakManager::class.java.name + ".storedTime"
    @JvmField
    val firstKey: String = StreakManager::class.java.name + ".first"

    /**
     * Day 1 to 5 gives 5, 6 to 10 gives 10, and 11 or more gives 15.
     */
    private fun bonusForDay(day: Int): Int = when {
        day > 10 -> 15
        day > 5 -> 10
        else -> 5
    }

    const val TOTAL_POINTS = 9900
    const val FIRST_POINTS = 7990
    const val MAX_LEVEL = 70

    // Points per level: level 0 gets FIRST_POINTS, each later level takes a share of what is left of TOTAL_POINTS.
    val levelTable: Map<Int, Int> by lazy {
        val list = mutableListOf<Int>()
        for (day in 0..MAX_LEVEL) {
            val sum = list.sum()
            // Level 0 is 7990, level 1 is (9900-7990)/5=382, and level 2 is (9900-8372)/5=305.
            // Once the running sum passes 9900 the result goes negative.
            val level = if (list.size < 1) FIRST_POINTS else (TOTAL_POINTS - sum) / bonusForDay(day)
            // The coercion keeps every level at 1 or more, including the negative results near the
            // end.
            val value = level.coerceAtLeast(1)
            list.add(value)
            val avg = (sum + value).toFloat() / 100f
            val cur = value.toFloat() / 100f
            AppLogger.instance.log(
                StringDecoder.decode("", "") +
                    day + StringDecoder.decode("", "") + avg + StringDecoder.decode("", "") + cur
            )
        }
        // Keys run from 0 to MAX_LEVEL, which gives 71 entries.
        list.mapIndexed { idx, v -> idx to v }.toMap()
    }

    /**
     * Adds to the running total and returns the new sum; a missing key starts the total at 0.
     */
    fun addStoredTime(add: Long): Long {
        val cur = Storage.getInstance().getLong(storedTimeKey, 0L) + add
        Storage.getInstance().putLong(storedTimeKey, cur)
        return cur
    }

    fun resetCount() {
        Storage.getInstance().putInt(countKey, 9)
    }

    /**
     * The input is in hundredths, so 1234 is formatted as the float 12.34.
     */
    fun formatMoney(money: Long): String = Formatter().format(
        StringDecoder.decode("", ""), money * 0.01f
    ).toString()

    fun decrementCount() {
        val left = (Storage.getInstance().getInt(countKey, 9) - 1)
        // Clamps at 0. A missing key counts as 9, so the first call stores 8.
        Storage.getInstance().putInt(countKey, if (left < 0) 0 else left)
    }

    fun getLevelValue(time: Int): Int =
        (levelTable[time] ?: 1).also {
            AppLogger.instance.log(StringDecoder.decode("", "") + time + StringDecoder.decode("", "") + it)
        }

    fun appendDigit(day: Int) {
        // A value of 12 is appended as two characters, so parseDigits later reads it back as 1 and
        // 2.
        val history = Storage.getInstance().getString(historyKey, "") + day
        Storage.getInstance().putString(historyKey, history)
    }

    fun recordCheckIn() {
        val now = System.currentTimeMillis()
        Storage.getInstance().putLong(lastCheckInKey, now)
        // The seven days are added before truncation, so the expiry is tied to a day boundary
        // rather than to the exact check-in time.
        val expiryAt = (now + 7 * MILLIS_PER_DAY).truncateToDay()
        Storage.getInstance().putLong(expiryKey, expiryAt)
    }

    fun getRemainingCount(): Int {
        val last = Storage.getInstance().getLong(lastDateKey, 0L)
        val left = Storage.getInstance().getInt(countKey, 9)
        // Returns a full 9 whenever the stored last date falls on an earlier calendar day,
        // whatever the stored count holds.
        return if (isNewDaySince(last)) 9 else left
    }

    fun hasRemaining(): Boolean = getRemainingCount() > 0

    fun hasStoredCount(): Boolean = Storage.getInstance().getInt(countKey, 9) > 0

    /**
     * Compares the year, then the day of year, in the default time zone. Because of this, pre = 0
     * is always a new day.
     */
    fun isNewDaySince(pre: Long): Boolean {
        val lastCal = Calendar.getInstance().apply { timeInMillis = pre }
        val today = Calendar.getInstance()
        return today.get(Calendar.YEAR) > lastCal.get(Calendar.YEAR) ||
            (today.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) > lastCal.get(Calendar.DAY_OF_YEAR))
    }

    fun daysUntilExpiry(): Int {
        val expiry = Storage.getInstance().getLong(expiryKey, 0L)
        // With no expiry stored, 6 is returned.
        if (expiry == 0L) return 6
        val left = expiry - System.currentTimeMillis()
        // Only whole days are counted, so 2.5 days left gives 2 and anything under one day gives
        // 0.
        return if (left > 0 && left >= MILLIS_PER_DAY) (left / MILLIS_PER_DAY).toInt() else 0
    }

    fun isExpired(): Boolean {
        val expiry = Storage.getInstance().getLong(expiryKey, 0L)
        return if (expiry == 0L) false else expiry <= System.currentTimeMillis()
    }

    fun parseDigits(): List<Int> {
        val text = Storage.getInstance().getString(historyKey, "")
        return if (text.isNullOrEmpty()) emptyList() else text.map { it.digitToInt() }
    }

    fun daysSinceLastCheckIn(): Int {
        val now = System.currentTimeMillis()
        val last = Storage.getInstance().getLong(lastCheckInKey, 0L)
        // Returns 0 when there has been no check-in or when the stored time lies ahead of the
        // clock.
        return if (last == 0L || last > now) 0 else {
            ((now.truncateToDay() - last.truncateToDay()) / MILLIS_PER_DAY).toInt()
        }
    }

    fun highlightText(context: Context, colorRes: Int, srcContent: String, targetText: String): SpannableString {
        val span = ForegroundColorSpan(ResourcesCompat.getColor(context.resources, colorRes, context.theme))
        val spannable = SpannableString(srcContent)
        // Only the first occurrence is colored, and targetText must occur in srcContent for the
        // span range to be valid.
        val start = srcContent.indexOf(targetText)
        spannable.setSpan(span, start, start + targetText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }
}
