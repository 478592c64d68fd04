package app.ads.anythink

import Storage.Prefs
import app.strings.StringDecoder

object AdCallbackHelper {
    @JvmField
    val countKey: String = StringDecoder.decode("", "")
    var count: Int = Prefs.instance().getInt(countKey, 0)
        private set

    fun increase() {
        count++
        Prefs.instance().putInt(countKey, count)
    }
}
