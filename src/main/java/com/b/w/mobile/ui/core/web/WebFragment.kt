/*
 * Shows a web page inside the fragment's container. newInstance stores the URL, load mode and
 * optional POST body as arguments, and initViews reads them back to build and load a WebAgent. The
 * chrome and page clients report back to this fragment as a WebPageListener. The fragment passes
 * those events on to a registered listener, but only while it is resumed. Fragment lifecycle calls
 * reach the agent's webLifeCycle only after initViews has created it.
 */
package com.b.w.mobile.ui.core.web

import webagent.WebAgent
import app.strings.StringDecoder
import webpage.DefaultWebCreator
import app.web2.PageClient
import app.web2.TitleChromeClient
import webpage.WebPageListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.databinding.FragmentWebBinding

open class WebFragment : BaseFragment<FragmentWebBinding>(), WebPageListener {

    companion object {

        @JvmStatic
        fun newInstance(url: String, loadModel: Int = 0, byteArray: ByteArray? = null): WebFragment {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString(urlKey, url)
            bundle.putInt(loadModeKey, loadModel)
            bundle.putByteArray(postDataKey, byteArray)
            fragment.arguments = bundle
            return fragment
        }

        // The page's arguments and WebActivity's extras: their hidden keys are all "", so each value overwrote the
        // one before (the URL was lost); they are keyed by the names of the classes that read them.
        val urlKey: String get() = WebFragment::class.java.name + StringDecoder.decode("", "")
        val loadModeKey: String get() = PageClient::class.java.name + StringDecoder.decode("", "")
        val postDataKey: String get() = ByteArray::class.java.name + StringDecoder.decode("", "")

    }

    /**
     * Events are dropped rather than queued when this is null or the fragment is not resumed.
     */
    private var webPageListener: WebPageListener? = null

    // Set once initViews has built and loaded the page
    lateinit var agent: WebAgent

    /**
     * The isInitialized check comes first, so this returns false before initViews runs instead of
     * throwing.
     */
    val isAgentReady: Boolean get() = ::agent.isInitialized && agent.isReady()

    open override fun getPageName(): String = StringDecoder.decode("", "")

    /**
     * A non-null override takes precedence over the URL passed in the arguments.
     */
    open val url: String? get() = null

    /**
     * Each entry is registered as a JavaScript interface before the agent is created, so it exists
     * when the first page loads.
     */
    open val extraParams: Map<String, Any>? get() = null

    fun setWebPageListener(webPageListener: WebPageListener) {
        this.webPageListener = webPageListener
    }

    @CallSuper
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWebBinding.inflate(inflater, container, false)

    @CallSuper
    override fun initViews() {
        val url = this.url ?: arguments?.getString(urlKey)
        // getInt yields 0 for a missing key, and the elvis covers null arguments, so both cases
        // mean load mode 0.
        val loadModel = arguments?.getInt(loadModeKey) ?: 0
        val byteArray = arguments?.getByteArray(postDataKey)

        // The two -1 values are MATCH_PARENT, so the web view fills webContainer in both
        // directions.
        val builder = WebAgent.with(this)
            .setWebParent(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(TitleChromeClient(this))
            .setWebViewClient(PageClient(loadModel, this))
            .setWebCreator(DefaultWebCreator())
            .setSecurityType(WebAgent.SecurityType.STRICT_CHECK)
        extraParams?.forEach {
            builder.addJavascriptInterface(it.key, it.value)
        }
        val launcher = builder.createAgent().ready()
        agent = if (byteArray != null) launcher.postUrl(url, byteArray)
        else launcher.loadUrl(url)
    }

    /**
     * Calls made before initViews are silently ignored; use extraParams for objects that must
     * exist at the first load.
     */
    fun setParam(key: String, value: Any) {
        if (::agent.isInitialized) {
            agent.jsInterfaceHolder.addJavaObject(key, value)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard avoids an UninitializedPropertyAccessException when the fragment is destroyed
        // before initViews has run.
        if (::agent.isInitialized) {
            agent.webLifeCycle.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::agent.isInitialized) {
            agent.webLifeCycle.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::agent.isInitialized) {
            agent.webLifeCycle.onResume()
        }
    }

    override fun onError(e: Exception) {
        if (isResumed) {
            webPageListener?.onError(e)
        }
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) {
            webPageListener?.onPageFinished(url)
        }
    }

    override fun onTitleReceived(title: String?) {
        if (isResumed) {
            webPageListener?.onTitleReceived(title)
        }
    }

    override fun onPageStarted(url: String?) {
        if (isResumed) {
            webPageListener?.onPageStarted(url)
        }
    }

}
