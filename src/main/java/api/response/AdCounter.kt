package api.response

import app.payload.AppTimeProvider
import app.strings.StringDecoder
import app.util3.dateNominal
import api.response.AppPreferences
import kotlin.math.max

object AdCounter {
    @JvmField
    val KEY = StringDecoder.decode("", "")

    fun getCount(): Int {
        return ((AppPreferences.pref.getInt(
            KEY + AppTimeProvider.Clock.currentTime().dateNominal(),
            0
        )))
    }

    fun setCount(adViewCount: Int) {
        AppPreferences.pref.putInt(
            KEY + AppTimeProvider.Clock.currentTime().dateNominal(),
            adViewCount
        )
    }

    fun increment() {
        setCount(getCount() + 1)
    }

    fun consume(consumeAdSize: Int) {
        setCount(max(getCount() - consumeAdSize, 0))
    }
}
