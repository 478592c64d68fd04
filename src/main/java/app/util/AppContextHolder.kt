package app.util

import android.content.Context
import app.util3.AppContext

/** The application context ([AppContext]), null before it is attached. */
object AppContextHolder {
    @JvmStatic
    val appContext: Context? get() = AppContext.appContextOrNull
}
