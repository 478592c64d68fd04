package app.login

import androidx.core.app.proto.Response
import androidx.core.app.proto.UserLogin
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import kotlinx.coroutines.flow.catch
import logging.LogUtil
import network.RequestFactory
import storage.Storage

internal suspend fun loginCoroutine(
    body: UserLogin.UserLoginReq,
    loginCallback: LoginCallback?
) {
    val request = RequestFactory.createRequest(
        Nvv9vNvv584.A9jj878jjjA_2.A1512jjjjjA("", ""),
        body
    )
    val type = ClassTokenHelper.tokenOf(Response.CommonResponse::class.java)
    ConfigFlowFactory.createResponseFlow<Response.CommonResponse>("", "", type, request, type)
        .catch { e ->
            loginCallback?.onFailure()
        }
        .collect { response ->
            if (response.code == 200) {
                LogUtil.log(Nvv9vNvv584.A9jj878jjjA_2.A1512jjjjjA("", ""))
                Storage.getInstance().put(Nvv9vNvv584.A9jj878jjjA_2.A1512jjjjjA("", ""), true)
                UserManager.loginState.value = true
                loginCallback?.onSuccess()
            } else {
                LogUtil.log(Nvv9vNvv584.A9jj878jjjA_2.A1512jjjjjA("", "") + response.code)
                loginCallback?.onFailure()
            }
        }
}
