/*
 * Builds a WebView page through a fluent chain and then drives it. The Builder collects the
 * parent, progress indicator, clients, creator and JavaScript objects. createAgent makes the
 * WebView, turns on JavaScript and DOM storage, wraps it in a FrameLayout with an optional
 * progress bar, and adds that to the parent. Created.ready, then Ready.loadUrl or postUrl, hands
 * over the first URL. The resulting WebAgent's inner helpers share its one WebView and two flags:
 * UrlLoader sets started, WebLifeCycle sets destroyed, and isReady needs started set and destroyed
 * clear.
 */
package webagent

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/** Makes the WebView a page is shown in. */
fun interface WebCreator {
    /**
     * createAgent calls this once, with the Builder's context; the default creator is a plain
     * WebView(context).
     */
    fun create(context: Context): WebView
}

/**
 * A thin web container over the platform [WebView], with the calls the web pages make (the shape of AgentWeb:
 * `with(fragment).setWebParent(..).useDefaultIndicator().setWebChromeClient(..).setWebViewClient(..)
 * .setSecurityType(..).addJavascriptInterface(..).createAgent().ready().loadUrl(url)`).
 */
class WebAgent private constructor(
    val webView: WebView,
    private val indicator: ProgressBar?,
) {
    enum class SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    /** Adds JavaScript objects after the page was created. */
    val jsInterfaceHolder: JsInterfaceHolder = JsInterfaceHolder()

    /** Forwards the page's lifecycle to the WebView. */
    val webLifeCycle: WebLifeCycle = WebLifeCycle()

    /** Loads URLs into the page. */
    val urlLoader: UrlLoader = UrlLoader()

    /**
     * Set by every loadUrl or postUrl and never cleared, so after the first URL only onDestroy
     * makes isReady false.
     */
    private var started = false

    /** Ready: a URL has been handed to the page and the page is alive. */
    fun isReady(): Boolean = started && !webLifeCycle.destroyed

    /** Goes one page back in the history; false when there is none (the caller then leaves). */
    fun back(): Boolean {
        // A destroyed WebView is not touched; back just reports false, as it does when the history
        // is empty.
        if (webLifeCycle.destroyed || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    /**
     * Each call adds the object to the live WebView and returns the holder, so calls can be
     * chained.
     */
    inner class JsInterfaceHolder {
        @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
        fun addJavaObject(name: String, obj: Any): JsInterfaceHolder {
            webView.addJavascriptInterface(obj, name)
            return this
        }
    }

    inner class WebLifeCycle {
        /**
         * Set only by onDestroy; isReady and back read it as well as the lifecycle calls.
         */
        internal var destroyed = false

        fun onResume() {
            if (!destroyed) webView.onResume()
        }

        fun onPause() {
            if (!destroyed) webView.onPause()
        }

        /**
         * A second call returns at once, so the WebView is destroyed at most once.
         */
        fun onDestroy() {
            if (destroyed) return
            destroyed = true
            (webView.parent as? ViewGroup)?.removeView(webView)
            // The view is taken out of its parent and stops loading before destroy() runs.
            webView.stopLoading()
            webView.destroy()
        }
    }

    inner class UrlLoader {
        /**
         * A null URL is loaded as an empty string rather than passed on as null.
         */
        fun loadUrl(url: String?) {
            started = true
            webView.loadUrl(url ?: "")
        }

        fun postUrl(url: String?, postData: ByteArray) {
            started = true
            webView.postUrl(url ?: "", postData)
        }
    }

    /** Shows the load progress in the indicator, then hands every call to the page's own client. */
    private class IndicatorChromeClient(private val indicator: ProgressBar?, private val client: WebChromeClient?) :
        WebChromeClient() {
        /**
         * The bar follows the 0–100 progress: at 40 it shows 40 and is visible, and from 100 it is
         * hidden. The value then goes on to the page's own client.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            indicator?.progress = newProgress
            indicator?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            client?.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            client?.onReceivedTitle(view, title)
        }

        override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
            client?.onReceivedIcon(view, icon)
        }

        /**
         * With no page client this answers false, as WebChromeClient's own default does.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean = client?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
    }

    class Builder internal constructor(private val context: Context) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        private var indicator = false
        private var chromeClient: WebChromeClient? = null
        private var viewClient: WebViewClient? = null
        private var creator: WebCreator = WebCreator { WebView(it) }
        private var securityType = SecurityType.DEFAULT_CHECK
        /**
         * Insertion order is kept for registration in createAgent; adding a name again replaces
         * the earlier object.
         */
        private val jsObjects = LinkedHashMap<String, Any>()

        fun setWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        fun useDefaultIndicator() = apply { indicator = true }

        fun setWebChromeClient(client: WebChromeClient) = apply { chromeClient = client }

        fun setWebViewClient(client: WebViewClient) = apply { viewClient = client }

        fun setWebCreator(creator: WebCreator) = apply { this.creator = creator }

        fun setSecurityType(type: SecurityType) = apply { securityType = type }

        fun addJavascriptInterface(name: String, obj: Any) = apply { jsObjects[name] = obj }

        /** Builds the WebView into the parent. */
        @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface")
        fun createAgent(): Created {
            val webView = creator.create(context)
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // AgentWeb's security check is about the JS objects; local file pages load in either case
            webView.settings.allowFileAccess = true
            // A WebViewClient is always set, so links open inside this WebView.
            webView.webViewClient = viewClient ?: WebViewClient()
            val container = FrameLayout(context)
            // -1 is MATCH_PARENT, so the WebView fills the container; the bar added later is drawn
            // over its top edge.
            container.addView(webView, FrameLayout.LayoutParams(-1, -1))
            val bar = if (indicator) {
                // The horizontal style draws a bar. Its max of 100 matches newProgress, and it
                // stays hidden until the first progress report.
                ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
                    it.max = 100
                    it.visibility = View.GONE
                    container.addView(it, FrameLayout.LayoutParams(-1, 6))
                }
            } else null
            // The wrapper is installed even without a bar or a page client, so progress and the
            // forwarded calls always pass through it.
            webView.webChromeClient = IndicatorChromeClient(bar, chromeClient)
            jsObjects.forEach { (name, obj) -> webView.addJavascriptInterface(obj, name) }
            // Without setWebParent the container is built but added to no view.
            parent?.addView(container, layoutParams ?: ViewGroup.LayoutParams(-1, -1))
            return Created(WebAgent(webView, bar))
        }
    }

    class Created internal constructor(private val agent: WebAgent) {
        /**
         * Created and Ready split the chain, so a URL can only be loaded after createAgent has
         * built the page.
         */
        fun ready(): Ready = Ready(agent)
    }

    /** The built page, waiting for its first URL. */
    class Ready internal constructor(private val agent: WebAgent) {
        fun loadUrl(url: String?): WebAgent = agent.also { it.urlLoader.loadUrl(url) }

        /**
         * Same as loadUrl.
         */
        fun go(url: String?): WebAgent = loadUrl(url)

        fun postUrl(url: String?, postData: ByteArray): WebAgent = agent.also { it.urlLoader.postUrl(url, postData) }
    }

    companion object {
        /**
         * requireContext throws if the fragment is not attached, so call this only while the
         * fragment has a context.
         */
        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment.requireContext())

        @JvmStatic
        fun with(context: Context): Builder = Builder(context)
    }
}
