package app.random

import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

/** Posts content on a named channel of the application's event bus (reached as `eventBus.channel(name).post(value)`). */
object ContentBus {
    val eventBus: ContentBus get() = this

    fun channel(name: String): Channel = Channel(name)

    class Channel(private val name: String) {
        fun post(value: Any) {
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).post(name, value, 0L)
        }
    }
}
