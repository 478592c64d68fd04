package account

import com.b.w.mobile.ui.core.BaseActivity
import wechat.login.AuthResult
import wechat.login.WechatLogin

/** Handles a WeChat authorisation result for a wallet host: logs in, then runs [onSuccess]. */
object AccountEventHandler {
    fun handleEvent(activity: BaseActivity, event: AuthResult, onSuccess: () -> Unit) =
        WechatLogin.handleLoginEvent(activity, event, onSuccess)
}
