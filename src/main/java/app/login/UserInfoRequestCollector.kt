package app.login

import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import ElroLia.RequestSigner
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import http.ApiRequest
import app.strings.StringDecoder
import kotlinx.coroutines.flow.catch

internal class UserInfoRequestCollector(
    private val body: GetUinfo.GetUserInfoReq,
    private val userInfoCallback: app.login.UserInfoCallback
) {
    suspend fun collect() {
        val apiRequest: ApiRequest = RequestSigner.postRequest(
            StringDecoder.decode("", ""),
            body
        )
        val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
        ConfigFlowFactory.createResponseFlow("", "", responseType, apiRequest, responseType)
            .catch(app.login.UserInfoErrorHandler(userInfoCallback))
            .collect(app.login.UserInfoFlowCollector(userInfoCallback))
    }
}
