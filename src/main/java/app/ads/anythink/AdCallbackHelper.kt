/*
 * Keeps a counter persisted in Storage, read once at object initialization and written back after
 * each increase() call.
 */
package app.ads.anythink

import app.storage.Storage
import app.strings.StringDecoder

object AdCallbackHelper {
    @JvmField
    val countKey: String = StringDecoder.decode("", "")
    var count: Int = Storage.getInstance().getInt(countKey, 0)
        private set

    fun increase() {
        count++
        Storage.getInstance().putInt(countKey, count)
    }
}
