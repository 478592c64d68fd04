package webclient

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Base of the pages' WebViewClients (the platform client). */
open class BaseWebViewClient : WebViewClient()

/** Base of the pages' WebChromeClients (the platform client). */
open class BaseChromeClient : WebChromeClient()

/** A WebViewClient told about main-frame load errors through [onLoadError]. */
abstract class ErrorWebViewClient : BaseWebViewClient() {
    abstract fun onLoadError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame != false) {
            onLoadError(view, error?.errorCode ?: 0, error?.description?.toString(), request?.url?.toString())
        }
    }
}
