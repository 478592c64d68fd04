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
import webagent.WebAgentFacade

/**
 * Fragment hosting a web page; page events are forwarded to the listener while resumed.
 */
open class FeedbackFragment : BaseFragment<FragmentWebBinding>(), WebPageListener {

    private var agent: WebAgentFacade? = null

    val webAgent: WebAgentFacade
        get() = agent ?: throw UninitializedPropertyAccessException(
            "lateinit property ${StringDecoder.decode("", "")} has not been initialized"
        )

    private var pageListener: WebPageListener? = null

    @CallSuper
    override fun initViews() {
        val client = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        val builder = WebAgentFacade.Ah1Ahh26hh(this)
            .B722d1dBddd(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
            .A1512jjjjjA()
            .AAaaa530aa1(
                ChromeWebClient(this, requireActivity())
            ).AAr34rrrr1(PageClient(client, this)
            ).A980nn5nnAn(
                WebBuilderOption()
            ).AA9qqqq117q(WebAgentFacade.SecurityType.STRICT_CHECK)
        builder.A1512jjjjjA(
            StringDecoder.decode("", ""), UserInfoBridge()
        )
        val agentWeb = builder.A5d904Adddd(
        ).A444b1bbbAb().A190r9Arrrr(StringDecoder.decode("", ""))
        setWebAgent(agentWeb)
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun isTrackingEnabled() = false

    fun putJsParam(
        key: String,
        value: Any
    ) {
        if (agent != null) {
            webAgent.AiAiii1786i.A1512jjjjjA(key, value)
        }
    }

    fun canWebGoBack() =
        (agent != null) && webAgent.A444b1bbbAb()

    override fun onError(e: Exception) {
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

    fun setWebAgent(agentWeb: WebAgentFacade) {
        agent = agentWeb
    }

    fun setPageListener(pageListener: WebPageListener) {
        this.pageListener = pageListener
    }

    @CallSuper
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentWebBinding {
        return FragmentWebBinding.inflate(
            inflater, container, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (agent != null) {
            webAgent.Ab108bA1bbb.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (agent != null) {
            webAgent.Ab108bA1bbb.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (agent != null) {
            webAgent.Ab108bA1bbb.onResume()
        }
    }
}
