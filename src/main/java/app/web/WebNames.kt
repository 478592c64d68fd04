package app.web

import app.strings.StringDecoder
import app.util3.AppContext

/** The app's version name, for the web pages. */
object AppVersion {
    fun appVersion(): String = try {
        val context = AppContext.appContext
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}

/** Whether a URL contains a (hidden) marker string: the decompiled `contains(text, marker, ignoreCase)`. */
object UrlMatcher {
    @Suppress("UNUSED_PARAMETER")
    fun matches(k1: String, k2: String, text: String, k3: String, k4: String, other: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
        text.contains(StringDecoder.decode(k1, k2) + StringDecoder.decode(k3, k4), ignoreCase)
}
