package app.web2

import android.webkit.WebView
import webclient.ErrorWebViewClient

/**
 * Overrides the load-error hook with an empty body, so failed page loads get no reaction from this
 * client.
 */
class SilentErrorClient : ErrorWebViewClient() {
    override fun onLoadError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Load errors are ignored.
    }
}
