package core

import android.content.Context
import app.util3.AppContext

/** Global access to the application context (held by [AppContext]). */
class AppGlobals private constructor() {
    val context: Context get() = AppContext.appContext

    companion object {
        private val INSTANCE = AppGlobals()

        @JvmStatic
        fun getInstance(): AppGlobals = INSTANCE
    }
}
