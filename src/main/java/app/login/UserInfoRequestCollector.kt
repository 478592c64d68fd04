/*
 * Sends a signed POST carrying a user-info request, collects the resulting common-response flow,
 * and reports the outcome to an optional callback. A code of 200 stores the raw payload bytes,
 * parses them into the shared user-info state and calls onSuccess with that value. Any other code,
 * or an error from the flow, calls onFailure.
 */
package app.login

import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import http.RequestSigner
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import http.ApiRequest
import app.strings.StringDecoder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.FlowCollector
import app.context.AppLogger
import app.storage.Storage

internal class UserInfoRequestCollector(
    private val body: GetUinfo.GetUserInfoReq,
    private val userInfoCallback: app.login.UserInfoCallback?
) {
    suspend fun collect() {
        val apiRequest: ApiRequest = RequestSigner.postRequest(
            StringDecoder.decode("", ""),
            body
        )
        val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
        // The catch sits before collect, so it handles only errors raised upstream in the response
        // flow, not exceptions thrown inside UserInfoFlowCollector.emit.
        ConfigFlowFactory.createResponseFlow("", "", responseType, apiRequest, responseType)
            .catch(app.login.UserInfoErrorHandler(userInfoCallback))
            .collect(app.login.UserInfoFlowCollector(userInfoCallback))
    }
}

/**
 * 用户信息收集器：保存用户信息、更新状态流并回调。
 */
internal class UserInfoFlowCollector(private val callback: UserInfoCallback?) :
    FlowCollector<Response.CommonResponse> {
    override suspend fun emit(value: Response.CommonResponse) {
        if (value.code == 200) {
            AppLogger.instance.debug(StringDecoder.decode("", ""))
            // The stored bytes and the parsed state both come from the same payload.
            Storage.getInstance().putBytes(StringDecoder.decode("", ""), value.data.value.toByteArray())
            // 更新用户信息状态流
            UserManager.userInfoState.value =
                GetUinfo.GetUserInfoResp.parseFrom(value.data.value.toByteArray())
            // 回调通知用户信息就绪
            callback?.onSuccess(UserManager.userInfoState.value!!)
        } else {
            // Any code other than exactly 200, such as 201 or 500, lands here.
            AppLogger.instance.debug(StringDecoder.decode("", ""))
            callback?.onFailure()
        }
    }
}

/** 用户信息请求出错时通知回调。 */
@Suppress("FunctionName")
internal fun UserInfoErrorHandler(callback: UserInfoCallback?): suspend FlowCollector<Response.CommonResponse>.(Throwable) -> Unit =
    { callback?.onFailure() }
