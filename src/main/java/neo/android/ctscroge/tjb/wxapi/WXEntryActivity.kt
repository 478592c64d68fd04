/*
 * Receives WeChat's callbacks. onCreate and onNewIntent both pass the intent to handleIntent,
 * which calls back onReq or onResp on this activity. Only an auth response (SendAuth.Resp) is
 * forwarded, as an AuthResult posted to the application-scoped FlowBusCore under AuthResult's
 * class name. Each handler ends in finish, so the screen does not stay open.
 */
package neo.android.ctscroge.tjb.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wechat.login.AuthResult

/**
 * 微信回调页：微信授权后由微信打开，把授权结果（SendAuth.Resp）作为 [AuthResult] 发到事件总线，
 * 由 WechatLogin.handleAuthResult 的各调用方接收。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    // handleIntent reads only the intent (token, checksum, command type), so no app id is needed here.
    private val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, null, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // When handleIntent returns false, no callback follows, so the activity closes here.
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            // Receivers listen under AuthResult's full class name; errCode, code and state are
            // copied from the response.
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .postEvent(AuthResult::class.java.name, AuthResult(resp.errCode, resp.code, resp.state), 0)
        }
        finish()
    }
}
