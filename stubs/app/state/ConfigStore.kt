// Stand-in for the maker's device-state SDK's remote-config store (see DeviceInfo):
// refresh() re-reads the A/B group that GroupStore hands out.
package app.state

import app.group.GroupStore

/**
 * The remote A/B configuration holder read before each scene lookup
 * (`ConfigStore.getInstance().refresh()` then `GroupStore.current()`).
 * Refreshing reloads the stored group so that a value written by another
 * process is seen.
 */
class ConfigStore private constructor() {

    fun refresh() {
        GroupStore.reload()
    }

    companion object {
        @get:JvmName("instanceRef")
        val instance: ConfigStore by lazy { ConfigStore() }

        @JvmStatic
        fun getInstance(): ConfigStore = instance
    }
}
