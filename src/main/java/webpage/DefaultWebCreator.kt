package webpage

import android.content.Context
import android.webkit.WebView
import webagent.WebCreator

/** Makes a plain platform [WebView]. */
open class DefaultWebCreator : WebCreator {
    override fun create(context: Context): WebView = WebView(context)
}
