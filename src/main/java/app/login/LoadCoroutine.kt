/*
 * Sends a load request carrying the common parameters and the given ecpm, then records the result.
 * A 200 response stores a true flag and sets the shared login state from the decoded reply. A
 * non-200 code, or an error raised while producing the flow, stores false and leaves the login
 * state unchanged.
 */
package app.login

import androidx.core.app.proto.Load
import androidx.core.app.proto.Response
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.context.AppLogger
import kotlinx.coroutines.flow.catch
import app.network.CommonParams
import http.RequestSigner
import app.storage.Storage

suspend fun loadCoroutine(ecpm: Int) {
    val request = Load.LoadReq.newBuilder()
        .setCommon(CommonParams.shared.buildCommonParams())
        .setEcpm(ecpm)
        .build()
    val body = RequestSigner.postRequest(
        app.strings.StringDecoder.decode("", ""),
        request
    )
    val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
    ConfigFlowFactory.createResponseFlow<Response.CommonResponse>("", "", type, body, type)
        .catch {
            Storage.getInstance().put(app.strings.StringDecoder.decode("", ""), false)
        }
        .collect { response ->
            if (response.code == 200) {
                Storage.getInstance().put(app.strings.StringDecoder.decode("", ""), true)
                // Only errors raised upstream reach the catch above. An exception thrown here
                // inside collect, such as parseFrom failing on malformed data, propagates out of
                // loadCoroutine to its caller.
                val resp = Load.LoadResp.parseFrom(response.data.value.toByteArray())
                AppLogger.instance.log(app.strings.StringDecoder.decode("", "") + resp)
                // The server reports the login state as 1 for logged in
                UserManager.loginState.value = resp.logined == 1
            } else {
                AppLogger.instance.log(app.strings.StringDecoder.decode("", ""))
                Storage.getInstance().put(app.strings.StringDecoder.decode("", ""), false)
            }
        }
}
