// Stand-in for the maker's device-state and event-reporting SDK (app.state), which is not in the project:
// it keeps the events and ad reports it is given in memory, and answers the device checks from this machine.
package app.state

import android.app.Application
import android.os.Build
import listener.LaunchActionListener

object DeviceInfo {
    /** Everything saved or reported, oldest first. */
    val events = mutableListOf<String>()
    private var config: StateConfig? = null
    private var listener: LaunchActionListener? = null

    class State {
        var refreshCount = 0
            private set
        val deviceBrand: String get() = Build.BRAND
        val appFullVersion: String get() = config?.source.orEmpty()

        fun refresh() { refreshCount++ }
        fun getProbe() = Probe
        fun getChecker() = Checker
    }

    object Probe {
        fun proxyActive(): Boolean = System.getProperty("http.proxyHost") != null
    }

    object Checker {
        fun tlsVerified(): Boolean = javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier() != null
    }

    @JvmStatic
    val instance = State()

    @JvmName("instanceOf")
    fun getInstance(): State = instance

    fun start(application: Application, config: StateConfig, handler: Any?, callback: StateCallback) {
        this.config = config
        instance.refresh()
        callback.onComplete()
    }

    /** [listener] hears when the device state asks the launcher to start over. */
    fun request(listener: LaunchActionListener) {
        this.listener = listener
    }

    fun saveEvent(action: String, category: String, takeTime: Long, params: Map<String, Any?>?, reportPrevious: Boolean) {
        events += listOf(action, category, takeTime, params, reportPrevious).joinToString("|")
    }

    fun reportAdEvent(vararg values: Any?) {
        events += values.joinToString("|")
    }

    fun reportAdResponse(vararg values: Any?) = reportAdEvent(*values)

    fun reportFirstLoad(vararg values: Any?) = reportAdEvent(*values)

    fun reportAdError(vararg values: Any?) = reportAdEvent(*values)
}
