/*
 * Syncs the user's profile, ECPM level and marketing risk with a server. Each call builds a
 * protobuf request with the shared common params, signs it as a POST through RequestSigner, and
 * collects a flow of CommonResponse from ConfigFlowFactory. Only responses with code 200 have
 * their data bytes parsed into the specific reply message. A parsed profile is stored and
 * published to userInfoState before the callback fires, and a parsed level is stored and published
 * to ecpmLevelState before the ad SDK is initialized.
 */
package app.login

import androidx.core.app.proto.El
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import adload.AdManager
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.network.CommonParams
import app.context.AppLogger
import http.RequestSigner
import app.storage.Storage
import app.tracking.EventTracker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

/**
 * 用户信息管理器
 *
 * 功能:
 * - 用户信息同步
 * - ECPM等级同步
 * - 营销风险同步
 */
object UserManager {

    /** 用户信息响应状态流 */
    private val userInfoState = MutableStateFlow<GetUinfo.GetUserInfoResp?>(GetUinfo.GetUserInfoResp.getDefaultInstance())

    /** ECPM等级状态流 */
    private val ecpmLevelState = MutableStateFlow(0)

    /**
     * 加载用户信息接口
     */
    suspend fun loadUserInfoSync(userInfoCallback: UserInfoCallback?) {
        // Type 1 is the only request type this object sends for user info.
        val body = GetUinfo.GetUserInfoReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setType(1)
            .build()
        // coroutineScope makes the call suspend until the response flow has finished, so the
        // callback has fired before the function returns.
        coroutineScope {
            val url = app.strings.StringDecoder.decode("", "")
            val request = RequestSigner.postRequest(url, body)
            // The same CommonResponse type token is passed twice, once for each type argument the
            // factory takes.
            val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // catch only sees failures upstream of it, so a request error reports onFailure, while
            // an exception thrown inside the collector still propagates to the caller.
            ConfigFlowFactory.createResponseFlow("", "", type, request, type)
                .catch { userInfoCallback?.onFailure() }
                .collect(UserInfoCollector(userInfoCallback))
        }
    }

    /**
     * 上报用户等级接口
     */
    suspend fun uploadEcpmLevel() {
        val url = app.strings.StringDecoder.decode("", "")
        val request = El.GetEcpmLevelReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
        // Errors are only logged here and go no further, so the caller gets no signal that the
        // upload failed.
        ConfigFlowFactory.createResponseFlow(
            url, "",
            ClassTokenHelper.typeOf(Response.CommonResponse::class.java),
            RequestSigner.postRequest(url, request),
            ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
        ).catch { AppLogger.instance.info("$it") }.collect(ProfileCollector(null))
    }

    /**
     * 上报用户等级接口（带回调）
     */
    suspend fun uploadEcpmLevelSync(callback: ((Int) -> Unit)?) {
        // The callback is reached only through the code 200 branch of requestEcpmLevel, so on an
        // error code or an exception it is never invoked.
        requestEcpmLevel(El.GetEcpmLevelReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .build()) {
            callback?.invoke(it)
        }
    }

    /**
     * 营销风险同步接口
     */
    suspend fun marketingRisk() {
        val body = GetMarketingRisk.GetMarketingReq.newBuilder()
            .setReaSize(0)
            .build()
        coroutineScope {
            val url = app.strings.StringDecoder.decode("", "")
            val request = RequestSigner.postRequest(url, body)
            val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            ConfigFlowFactory.createResponseFlow("", "", type, request, type)
                .catch { AppLogger.instance.info("$it") }.collect(MarketingRiskCollector)
        }
    }

    /**
     * 营销风险收集器
     */
    private object MarketingRiskCollector : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            // Any other code is dropped without logging.
            if (value.code == 200) {
                GetMarketingRisk.GetMarketingResp.parseFrom(
                    value.data.value.toByteArray()
                )
            }
        }
    }

    /**
     * ECPM等级请求
     */
    private suspend fun requestEcpmLevel(
        body: El.GetEcpmLevelReq,
        onResult: (Int) -> Unit
    ) {
        coroutineScope {
            val url = app.strings.StringDecoder.decode("", "")
            val request = RequestSigner.postRequest(url, body)
            val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // Unlike the user info path, failures here are only logged and no callback is told.
            ConfigFlowFactory.createResponseFlow("", "", type, request, type)
                .catch { AppLogger.instance.info(app.strings.StringDecoder.decode("", "") + it) }
                .collect { response ->
                    if (response.code == 200) {
                        EventTracker.emitEvent(
                            app.strings.StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                        // The level is read from the data bytes wrapped in the common response.
                        val resp = El.GetEcpmLevelResp.parseFrom(response.data.value.toByteArray())
                        Storage.getInstance().putInt(app.strings.StringDecoder.decode("", ""), resp.level)
                        // The level is written to storage and then to the state flow, both before
                        // the ad SDK is initialized and the caller is notified.
                        ecpmLevelState.value = resp.level
                        AppLogger.instance.debug(app.strings.StringDecoder.decode("", "") + resp.level)
                        AdManager.getInstance().initSdk()
                        onResult(resp.level)
                    } else {
                        // Only the server message is logged, and onResult is not called.
                        AppLogger.instance.warn(app.strings.StringDecoder.decode("", "") + response.msg)
                    }
                }
        }
    }

    /**
     * 用户信息收集器
     */
    private class UserInfoCollector(private val callback: UserInfoCallback?) :
        FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            // A non-200 code takes the failure path, the same as a request error caught upstream.
            if (value.code == 200) {
                AppLogger.instance.debug(app.strings.StringDecoder.decode("", ""))
                // The raw profile bytes are stored as received, before they are parsed, so storage
                // keeps the server's exact payload.
                Storage.getInstance().putBytes(app.strings.StringDecoder.decode("", ""), value.data.value.toByteArray())
                // 更新用户信息状态流
                userInfoState.value =
                    GetUinfo.GetUserInfoResp.parseFrom(value.data.value.toByteArray())
                // 回调通知用户信息就绪
                callback?.onSuccess(userInfoState.value!!)
            } else {
                AppLogger.instance.debug(app.strings.StringDecoder.decode("", ""))
                // onFailure can also come from the catch in loadUserInfoSync, so callers cannot
                // tell a server error code from a request failure.
                callback?.onFailure()
            }
        }
    }

}
