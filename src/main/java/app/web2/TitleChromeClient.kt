package app.web2

import android.webkit.WebView
import webclient.BaseChromeClient

/**
 * A chrome client that, after the base handling, passes each received page title to an optional
 * PageListener.
 */
internal class TitleChromeClient(private val listener: PageListener? = null) : BaseChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        listener?.onTitleReceived(title)
    }
}
