/*
 * Posts a signed marketing-risk request and collects its single CommonResponse reply. When the
 * reply code is 200, it parses the payload; errors are only logged.
 */
package app.login

import http.RequestSigner
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.Response
import app.context.AppLogger
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.strings.StringDecoder
import kotlinx.coroutines.flow.catch

/**
 * 营销风险同步请求（应用只解析回包，不读取字段）。
 */
internal suspend fun marketingRiskRequest(body: GetMarketingRisk.GetMarketingReq) {
    val request = RequestSigner.postRequest(StringDecoder.decode("", ""), body)
    val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
    // The same type is passed as both type and result type, so the reply bytes are parsed as
    // CommonResponse.
    ConfigFlowFactory.createResponseFlow("", "", type, request, type)
        .catch { AppLogger.instance.info("$it") }
        .collect { response ->
            if (response.code == 200) {
                GetMarketingRisk.GetMarketingResp.parseFrom(response.data.value.toByteArray())
            }
        }
}
