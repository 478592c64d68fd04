package web

import android.content.Context

/** Opens the app's general web page (= [app.web.WebLauncher.openWeb]). */
object WebLauncher {
    @JvmStatic
    fun open(context: Context) = app.web.WebLauncher.openWeb(context)
}
