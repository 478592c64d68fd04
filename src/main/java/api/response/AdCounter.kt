/*
 * Keeps a counter in AppPreferences under KEY joined with
 * ServerClock.elapsedMillis().truncateToDay(), so each truncated value gets its own count starting
 * from 0; increment and consume read it through getCount and write back through setCount.
 */
package api.response

import app.payload.ServerClock
import app.strings.StringDecoder
import app.util3.truncateToDay
import api.response.AppPreferences
import kotlin.math.max

object AdCounter {
    @JvmField
    val KEY = StringDecoder.decode("", "")

    fun getCount(): Int {
        return ((AppPreferences.pref.getInt(
            KEY + ServerClock.elapsedMillis().truncateToDay(),
            0
        )))
    }

    fun setCount(adViewCount: Int) {
        AppPreferences.pref.putInt(
            KEY + ServerClock.elapsedMillis().truncateToDay(),
            adViewCount
        )
    }

    fun increment() {
        setCount(getCount() + 1)
    }

    fun consume(consumeAdSize: Int) {
        // Floors at zero, so a count of 3 consumed by 5 gives max(-2, 0) = 0.
        setCount(max(getCount() - consumeAdSize, 0))
    }

    // The names callers use: `AdCounter.count`, `AdCounter.instance.count`, `countPlus()`.
    @get:JvmName("countValue")
    val count: Int get() = getCount()
    val instance: AdCounter get() = this
    fun countPlus() = increment()
}
