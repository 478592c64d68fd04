/*
 * Hosts a WebAgent page inside webContainer. initViews builds the agent, loads it and stores it;
 * after that, the fragment's pause, resume and destroy callbacks are passed to the agent's web
 * lifecycle. Page events reach this fragment as a WebPageListener and are relayed to one
 * registered listener. Each method here that uses the agent checks the nullable backing field
 * first, so calls made before an agent is set are skipped.
 */
package com.b.w.mobile.ui.core.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import app.strings.StringDecoder
import app.web.ChromeWebClient
import app.web.UserInfoBridge
import app.web2.PageClient
import app.web2.WebBuilderOption
import app.web2.WebPageListener
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.databinding.FragmentWebBinding
import webagent.WebAgent

/**
 * Fragment hosting a web page; page events are forwarded to the listener while resumed.
 */
open class FeedbackFragment : BaseFragment<FragmentWebBinding>(), WebPageListener {

    /**
     * Stays null until setWebAgent runs, which initViews does after loadUrl.
     */
    private var agent: WebAgent? = null

    /**
     * Throws instead of returning null, so read it only after checking agent.
     */
    val webAgent: WebAgent
        get() = agent ?: throw UninitializedPropertyAccessException(
            "lateinit property ${StringDecoder.decode("", "")} has not been initialized"
        )

    private var pageListener: WebPageListener? = null

    @CallSuper
    override fun initViews() {
        // Falls back to 0 when the fragment has no arguments; the value is handed to PageClient.
        val client = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        // -1 is MATCH_PARENT, so the web view fills webContainer; this fragment is passed to both
        // clients.
        val builder = WebAgent.with(this)
            .setWebParent(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(
                ChromeWebClient(this, requireActivity())
            ).setWebViewClient(PageClient(client, this)
            ).setWebCreator(
                WebBuilderOption()
            ).setSecurityType(WebAgent.SecurityType.STRICT_CHECK)
        // Registered on the builder before createAgent and loadUrl run.
        builder.addJavascriptInterface(
            StringDecoder.decode("", ""), UserInfoBridge()
        )
        val agentWeb = builder.createAgent(
        ).ready().loadUrl(StringDecoder.decode("", ""))
        setWebAgent(agentWeb)
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun isTrackingEnabled() = false

    fun putJsParam(
        key: String,
        value: Any
    ) {
        // Without an agent the parameter is dropped, not queued.
        if (agent != null) {
            webAgent.jsInterfaceHolder.addJavaObject(key, value)
        }
    }

    fun canWebGoBack() =
        (agent != null) && webAgent.back()

    override fun onError(e: Exception) {
        // Events that arrive while the fragment is not resumed are discarded, not buffered for
        // later.
        if (isResumed) pageListener?.onError(e)
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) pageListener?.onPageFinished(url)
    }

    override fun onTitleReceived(title: String?) {
        if (isResumed) pageListener?.onTitleReceived(title)
    }

    override fun onPageStarted(url: String?) {
        if (isResumed) pageListener?.onPageStarted(url)
    }

    fun setWebAgent(agentWeb: WebAgent) {
        agent = agentWeb
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    fun setPageListener(pageListener: WebPageListener) {
        this.pageListener = pageListener
    }

    @CallSuper
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentWebBinding {
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        return FragmentWebBinding.inflate(
            inflater, container, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarded after super, and only once an agent has been supplied.
        if (agent != null) {
            webAgent.webLifeCycle.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (agent != null) {
            webAgent.webLifeCycle.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (agent != null) {
            webAgent.webLifeCycle.onResume()
        }
    }
}
