// Stands in for: the device-state SDK's remote-config store (part of the maker's SDK, see DeviceInfo).
// refresh() re-reads the device state, as DeviceInfo.instance.refresh() does.
package app.state

class ConfigStore private constructor() {
    fun refresh() = DeviceInfo.instance.refresh()

    companion object {
        private val INSTANCE = ConfigStore()

        @JvmStatic
        fun getInstance(): ConfigStore = INSTANCE
    }
}
