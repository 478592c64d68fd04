package neo.android.ctscroge.tjb.login

import account.LoginCallback
import account.UserInfoCallback
import androidx.core.app.proto.GetUinfo
import app.login.UserManager
import kotlinx.coroutines.CoroutineScope

/**
 * The login page's calls, handed on to [UserManager]: `login(coroutineScope, method, value, callback)` is
 * `UserManager.login(scope, platform, code, ..)` (success -> [LoginCallback.onLoginRequested], failure ->
 * [LoginCallback.onAuthFailed]); `checkLoginState` fetches the user's info ([UserInfoCallback.onUserInfoReceived]).
 */
internal fun UserManager.login(coroutineScope: CoroutineScope, method: Int, value: String, callback: LoginCallback) =
    login(coroutineScope, method, value, object : app.login.LoginCallback {
        override fun onSuccess() = callback.onLoginRequested()
        override fun onFailure() = callback.onAuthFailed()
    })

internal fun UserManager.checkLoginState(coroutineScope: CoroutineScope, callback: UserInfoCallback) =
    refreshUserInfo(coroutineScope, object : app.login.UserInfoCallback {
        override fun onSuccess(userInfo: GetUinfo.GetUserInfoResp) = callback.onUserInfoReceived(userInfo)
        override fun onFailure() = callback.onUserInfoFailed()
    })
