package app.provider

import android.content.Context
import app.util3.AppContext

/**
 * The application context holder ([AppContext]) in the forms callers use:
 * `AppRuntime.getInstance()/getInstanceLazy().requireContext()` and
 * `AppRuntime.AppContextHolder.getInstanceLazy().requireContext()`, `AppRuntime.AppContextHolder.provider.getInstanceLazy()`.
 */
class AppRuntime private constructor() {
    fun requireContext(): Context = AppContext.appContext

    object AppContextHolder {
        @JvmStatic
        fun getInstanceLazy(): AppRuntime = INSTANCE

        /** Gives the context itself. */
        val provider: Provider = Provider()
    }

    class Provider internal constructor() {
        fun getInstanceLazy(): Context = AppContext.appContext
    }

    companion object {
        private val INSTANCE = AppRuntime()

        @JvmStatic
        fun getInstance(): AppRuntime = INSTANCE

        @JvmStatic
        fun getInstanceLazy(): AppRuntime = INSTANCE
    }
}
