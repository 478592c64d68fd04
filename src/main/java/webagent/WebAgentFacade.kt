package webagent

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The web container under the obfuscated names FeedbackFragment calls it by; each member hands on to [WebAgent]:
 * `Ah1Ahh26hh` = with, `B722d1dBddd` = setWebParent, `A1512jjjjjA()` = useDefaultIndicator, `AAaaa530aa1` =
 * setWebChromeClient, `AAr34rrrr1` = setWebViewClient, `A980nn5nnAn` = setWebCreator, `AA9qqqq117q` = setSecurityType,
 * `A1512jjjjjA(name, obj)` = addJavascriptInterface, `A5d904Adddd` = createAgent, `A444b1bbbAb` = ready / back,
 * `A190r9Arrrr` = loadUrl, `AiAiii1786i` = jsInterfaceHolder, `Ab108bA1bbb` = webLifeCycle.
 */
class WebAgentFacade(val agent: WebAgent) {

    /** The security type. */
    enum class SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    val AiAiii1786i: JsHolder = JsHolder(agent)

    val Ab108bA1bbb: WebAgent.WebLifeCycle get() = agent.webLifeCycle

    /** Back in the page's history; false when there is none. */
    fun A444b1bbbAb(): Boolean = agent.back()

    class JsHolder(private val agent: WebAgent) {
        fun A1512jjjjjA(name: String, obj: Any) {
            agent.jsInterfaceHolder.addJavaObject(name, obj)
        }
    }

    class Builder(private val builder: WebAgent.Builder) {
        fun B722d1dBddd(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) =
            apply { builder.setWebParent(parent, layoutParams) }

        fun A1512jjjjjA() = apply { builder.useDefaultIndicator() }

        fun AAaaa530aa1(client: WebChromeClient) = apply { builder.setWebChromeClient(client) }

        fun AAr34rrrr1(client: WebViewClient) = apply { builder.setWebViewClient(client) }

        fun A980nn5nnAn(creator: WebCreator) = apply { builder.setWebCreator(creator) }

        fun AA9qqqq117q(type: SecurityType) = apply { builder.setSecurityType(WebAgent.SecurityType.valueOf(type.name)) }

        fun A1512jjjjjA(name: String, obj: Any) = apply { builder.addJavascriptInterface(name, obj) }

        fun A5d904Adddd(): Created = Created(builder.createAgent())
    }

    class Created(private val created: WebAgent.Created) {
        fun A444b1bbbAb(): Ready = Ready(created.ready())
    }

    class Ready(private val ready: WebAgent.Ready) {
        fun A190r9Arrrr(url: String?): WebAgentFacade = WebAgentFacade(ready.loadUrl(url))
    }

    companion object {
        @JvmStatic
        fun Ah1Ahh26hh(fragment: Fragment): Builder = Builder(WebAgent.with(fragment))
    }
}
