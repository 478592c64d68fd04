/*
 * Posts a signed user-login request and reports the outcome through the optional callback. A 200
 * response logs, stores a true flag, marks the user as logged in and calls onSuccess. A non-200
 * code or a flow error only calls onFailure, and the error itself is not passed on.
 */
package app.login

import androidx.core.app.proto.Response
import androidx.core.app.proto.UserLogin
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import kotlinx.coroutines.flow.catch
import app.context.AppLogger
import http.RequestSigner
import app.storage.Storage

internal suspend fun loginCoroutine(
    body: UserLogin.UserLoginReq,
    loginCallback: LoginCallback?
) {
    val request = RequestSigner.postRequest(
        app.strings.StringDecoder.decode("", ""),
        body
    )
    val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
    ConfigFlowFactory.createResponseFlow<Response.CommonResponse>("", "", type, request, type)
        .catch { e ->
            loginCallback?.onFailure()
        }
        .collect { response ->
            if (response.code == 200) {
                AppLogger.instance.log(app.strings.StringDecoder.decode("", ""))
                Storage.getInstance().put(app.strings.StringDecoder.decode("", ""), true)
                UserManager.loginState.value = true
                // onSuccess runs after loginState is set, so the callback already sees the user as
                // logged in.
                loginCallback?.onSuccess()
            } else {
                AppLogger.instance.log(app.strings.StringDecoder.decode("", "") + response.code)
                loginCallback?.onFailure()
            }
        }
}
