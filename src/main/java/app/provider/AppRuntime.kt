package app.provider

import android.content.Context
import app.util3.AppContext

/**
 * The application context under the shapes the callers use
 * (`getInstance()/getInstanceLazy().requireContext()`, `AppContextHolder...`); all give [AppContext.appContext].
 */
object AppRuntime {
    fun getInstance(): AppRuntime = this
    fun getInstanceLazy(): AppRuntime = this
    fun requireContext(): Context = AppContext.appContext

    object AppContextHolder {
        fun getInstanceLazy(): AppRuntime = AppRuntime
        val provider: Provider get() = Provider

        object Provider {
            fun getInstanceLazy(): Context = AppContext.appContext
        }
    }
}
