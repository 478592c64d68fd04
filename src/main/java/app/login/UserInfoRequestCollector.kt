package app.login

import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import ElroLia.RequestSigner
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.network.ApiRequest
import app.strings.StringDecoder
import kotlinx.coroutines.flow.catch

internal class UserInfoRequestCollector(
    private val body: GetUinfo.GetUserInfoReq,
    private val userInfoCallback: app.login.UserInfoCallback
) {
    suspend fun collect() {
        val apiRequest: ApiRequest = RequestSigner.createApiRequest(
            StringDecoder.decode("", ""),
            body
        )
        val responseType = ClassTokenHelper.typeToken(Response.CommonResponse::class.java)
        ConfigFlowFactory.createResponseFlow("", "", responseType, apiRequest, responseType)
            .catch(app.login.UserInfoErrorHandler(userInfoCallback))
            .collect(app.login.UserInfoFlowCollector(userInfoCallback))
    }
}
