// Stand-in: the device-state SDK's start-up settings (see DeviceInfo).
package app.state

class StateConfig(val source: String, val debug: Boolean, val enabled: Boolean, val title: String, val channel: String, val showTitle: Boolean) {
    class Builder {
        private var source = ""
        private var debug = false
        private var enabled = false
        private var title = ""
        private var channel = ""
        private var showTitle = false
        fun setSource(value: String) = apply { source = value }
        fun setIsDebug(value: Boolean) = apply { debug = value }
        fun setEnabled(value: Boolean) = apply { enabled = value }
        fun setTitle(value: String) = apply { title = value }
        fun setChannel(value: String) = apply { channel = value }
        fun setShowTitle(value: Boolean) = apply { showTitle = value }
        fun create() = StateConfig(source, debug, enabled, title, channel, showTitle)
    }
}
