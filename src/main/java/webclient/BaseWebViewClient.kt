package webclient

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebChromeClient

/** The app's base WebViewClient: the platform behaviour, for pages to override. */
open class BaseWebViewClient : WebViewClient()

/** The app's base WebChromeClient: the platform behaviour, for pages to override. */
open class BaseChromeClient : WebChromeClient()

/** A WebViewClient that hands main-frame load errors to [onLoadError]. */
abstract class ErrorWebViewClient : BaseWebViewClient() {
    abstract fun onLoadError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame != false) {
            onLoadError(view, error?.errorCode ?: 0, error?.description?.toString(), request?.url?.toString())
        }
    }
}
