package web

import android.content.Context
import app.web.WebLauncher

/** Opens the app's general web page (the resource URL handled by [WebLauncher.openWeb]). */
object WebNavigator {
    @JvmStatic
    fun open(context: Context) = WebLauncher.openWeb(context)
}
