// Stand-in for the maker's SDK's A/B group ("scene") holder: no group is assigned
// here, so current() is null and every scene lookup takes its default.
package app.group

import app.storage.Storage
import app.strings.StringDecoder

/**
 * The remote A/B group ("scene") of this install, kept in the key-value store.
 * `current()` is null until a group has been assigned.
 */
object GroupStore {
    private val groupKey: String = StringDecoder.decode("", "")

    @Volatile
    private var group: String? = null

    @Volatile
    private var loaded = false

    fun reload() {
        group = runCatching { Storage.getInstance().getString(groupKey, null) }.getOrNull()
        loaded = true
    }

    fun current(): String? {
        if (!loaded) reload()
        return group
    }
}
