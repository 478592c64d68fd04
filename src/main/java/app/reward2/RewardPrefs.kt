package app.reward2

import app.payload.AppTimeProvider
import app.storage.Storage
import app.strings.StringDecoder
import app.util3.dayOfYear

object RewardPrefs {
    private val flagPrefix = StringDecoder.decode("", "")
    private val countKey = StringDecoder.decode("", "")
    private val timeKey = StringDecoder.decode("", "")

    val isRecordedToday: Boolean
        get() = Storage.instance().getLong(timeKey, 0).let { it != 0L && it == AppTimeProvider.elapsedMillis().dayOfYear() }

    val count: Int
        get() = Storage.instance().getInt(countKey, 0)

    val isFlagSet: Boolean
        get() = Storage.instance().getBoolean(flagPrefix + AppTimeProvider.elapsedMillis().dayOfYear(), false)

    fun saveTime() {
        Storage.instance().putLong(timeKey, AppTimeProvider.elapsedMillis().dayOfYear())
    }

    fun setCount(count: Int) {
        Storage.instance().putInt(countKey, count)
    }

    fun setFlag() {
        Storage.instance().putBoolean(flagPrefix + AppTimeProvider.elapsedMillis().dayOfYear(), true)
    }
}
