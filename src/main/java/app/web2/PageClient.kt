/*
 * Forwards page start and finish to an optional PageListener, cancels every SSL error and decides
 * how each URL load is handled. URLs with the decoded prefix load in the view on an unknown hit
 * test type, and otherwise follow the constructor's loadMode. Other URLs go to an external
 * activity. Cases left unhandled fall back to the base client.
 */
package app.web2

import app.text.TextBuilder as Appender
import app.strings.StringDecoder
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import app.context.AppLogger
import webclient.BaseWebViewClient

internal class PageClient(private val loadMode: Int, private val listener: PageListener? = null) : BaseWebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStarted(url)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling stops the load on any certificate error, and no listener callback is made.
        handler?.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && view != null) {
            if (url.startsWith(StringDecoder.decode("", ""))) {
                val hr: HitTestResult = view.hitTestResult
                // With UNKNOWN_TYPE there is no tapped element behind the navigation, so the URL
                // loads in place whatever loadMode says.
                if (hr.type == HitTestResult.UNKNOWN_TYPE) {
                    AppLogger.tag(StringDecoder.decode("", "")).debug(Appender.appendTo("", "", StringBuilder(), url))
                    view.loadUrl(url)
                    return true
                }
                AppLogger.tag(StringDecoder.decode("", "")).warn(StringDecoder.decode("", "") + hr.type)
                // Any other mode value, or OPEN_EXTERNAL with no matching activity, leaves these
                // branches and reaches the fallback at the end.
                if (loadMode == LoadMode.LOAD_IN_VIEW) {
                    AppLogger.tag(StringDecoder.decode("", "")).warn(Appender.appendTo("", "", StringBuilder(), url))
                    view.loadUrl(url)
                    return true
                } else if (loadMode == LoadMode.IGNORE) {
                    AppLogger.tag(StringDecoder.decode("", "")).debug(Appender.appendTo("", "", StringBuilder(), url))
                    return true
                } else if (loadMode == LoadMode.OPEN_EXTERNAL) {
                    AppLogger.tag(StringDecoder.decode("", "")).debug(Appender.appendTo("", "", StringBuilder(), url))
                    val watchIntent: Intent = Intent(StringDecoder.decode("", ""))
                    watchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    watchIntent.data = Uri.parse(url)
                    // Resolving first means startActivity is called only when some app can take
                    // the intent.
                    if (watchIntent.resolveActivity(view.context.packageManager) != null) {
                        view.context.startActivity(watchIntent)
                        return true
                    }
                }
            } else {
                val uri: Uri = Uri.parse(url)
                AppLogger.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + uri.toString())

                val intent: Intent = Intent(StringDecoder.decode("", ""), uri)
                if (intent.resolveActivity(view.context.packageManager) != null) {
                    // A failure from startActivity goes to the listener, and the URL still counts
                    // as handled.
                    try {
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        listener?.onError(e)
                    }
                    return true
                }
            }
        }
        AppLogger.tag(StringDecoder.decode("", "")).debug(Appender.appendTo("", "", StringBuilder(), url))
        // A null view or url also ends here.
        return super.shouldOverrideUrlLoading(view, url)
    }
}
