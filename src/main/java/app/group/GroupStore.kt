package app.group

import app.storage.Storage
import app.strings.StringDecoder

/**
 * The experiment group (scene) this install was put in, which picks the reward/loading/wallet dialog variants.
 * It is stored under a hidden key; null (no group assigned) picks the default variants.
 */
object GroupStore {
    private val groupKey get() = StringDecoder.decode("", "")

    @JvmStatic
    fun current(): String? {
        val storage = Storage.getInstance()
        return if (storage.contains(groupKey)) storage.getString(groupKey, null) else null
    }
}
