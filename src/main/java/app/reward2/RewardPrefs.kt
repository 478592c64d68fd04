/*
 * Keeps a per-day flag, a count and a last-recorded day in Storage. Days come from
 * ServerClock.elapsedMillis() passed through truncateToDay, so all day checks use that same clock.
 */
package app.reward2

import app.payload.ServerClock
import app.storage.Storage
import app.strings.StringDecoder
import app.util3.truncateToDay

object RewardPrefs {
    private val flagPrefix = StringDecoder.decode("", "")
    private val countKey = RewardPrefs::class.java.name + ".count"
    private val timeKey = RewardPrefs::class.java.name + ".time"

    /**
     * True only when saveTime ran on the current truncated day; a stored 0 means never saved and
     * reads false.
     */
    val isRecordedToday: Boolean
        get() = Storage.getInstance().getLong(timeKey, 0).let { it != 0L && it == ServerClock.elapsedMillis().truncateToDay() }

    val count: Int
        get() = Storage.getInstance().getInt(countKey, 0)

    /**
     * The key includes the day value, so each new day reads unset until setFlag runs that day.
     */
    val isFlagSet: Boolean
        get() = Storage.getInstance().getBoolean(flagPrefix + ServerClock.elapsedMillis().truncateToDay(), false)

    fun saveTime() {
        Storage.getInstance().putLong(timeKey, ServerClock.elapsedMillis().truncateToDay())
    }

    /**
     * Unlike the flag, the count is not day-scoped and persists until overwritten.
     */
    fun setCount(count: Int) {
        Storage.getInstance().putInt(countKey, count)
    }

    fun setFlag() {
        Storage.getInstance().putBoolean(flagPrefix + ServerClock.elapsedMillis().truncateToDay(), true)
    }
}
