/*
 * Keeps the chosen day mode, a prompt flag and the first-use day in persistent storage, and caches
 * the mode in memory. The init block opens the day-task database the first time the object is
 * accessed. setDayMode writes a mode only once, and later calls only reload the stored value into
 * the cache.
 */
package brivelin

import app.db.dao.PrepopulatedDbLoader
import app.strings.StringDecoder
import app.util3.AppContext
import app.util3.truncateToDay
import app.storage.Storage
import java.util.concurrent.TimeUnit

object BriveLinSettings {
    private val dayModeKey = BriveLinSettings::class.java.name + ".dayMode"

    fun hasDayMode() = Storage.getInstance().contains(dayModeKey)

    /**
     * Throws if no mode is stored yet. After the first read, the cached value is returned without
     * touching storage.
     */
    fun getDayMode() = cachedDayMode ?: run {
        if (!hasDayMode()) {
            throw RuntimeException(StringDecoder.decode("", ""))
        }

        Storage.getInstance().getInt(dayModeKey, 3).also {
            cachedDayMode = it
        }!!
    }

    private var cachedDayMode: Int? = null

    fun setDayMode(briveLinDayMode: Int) {
        if (briveLinDayMode !in dayModes) {
            throw RuntimeException(StringDecoder.decode("", ""))
        }

        if (hasDayMode()) {
            cachedDayMode = Storage.getInstance().getInt(dayModeKey, 0)
        } else {
            cachedDayMode = briveLinDayMode
            Storage.getInstance().putInt(dayModeKey, briveLinDayMode)

            Storage.getInstance().putLong(firstUseTimeKey, System.currentTimeMillis().truncateToDay())
        }
    }

    private val promptShownKey = BriveLinSettings::class.java.name + ".promptShown"

    fun isPromptShown() = Storage.getInstance().getBoolean(promptShownKey, false)

    fun markPromptShown() {
        Storage.getInstance().putBoolean(promptShownKey, true)
    }

    private val firstUseTimeKey = BriveLinSettings::class.java.name + ".firstUseTime"
    /**
     * Example: if first use was stored at day D and today is D+2, 2 days have passed and this
     * returns 3. With nothing stored, it returns 1.
     */
    fun getElapsedDays(): Int {
        val now = System.currentTimeMillis().truncateToDay()
        val firstUseTime = Storage.getInstance().getLong(firstUseTimeKey, now)

        val elapsedMillis = now - firstUseTime
        val elapsedDays = (elapsedMillis / TimeUnit.DAYS.toMillis(1)).toInt()

        // 从1开始的天数，例如首日返回1，第二天返回2
        return elapsedDays + 1
    }

    val dayModes by lazy {
        listOf(
            3, 7, 14
        )
    }

    init {
        PrepopulatedDbLoader.initialize(AppContext.appContext)
    }
}
