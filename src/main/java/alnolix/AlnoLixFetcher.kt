/*
 * Requests a strategy from the server, stores a hashed form of it and reports the outcome through
 * two callbacks. fetchStrategy builds the request, then, in a coroutine scope tied to the process
 * lifecycle owner, signs a POST and collects the typed response flow with ResponseCollector. Flow
 * errors and non-200 codes both end in onFailed.
 */
package alnolix

import adset.AdsetManager
import androidx.core.app.proto.AdSetting
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import app.network.CommonParams
import http.RequestSigner
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.lifecycle2.LifecycleScopes
import app.context.AppLogger
import app.strings.StringDecoder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object AlnoLixFetcher {
    /**
     * 拉取广告策略
     */
    fun fetchStrategy(onSuccess: () -> Unit, onFailed: () -> Unit) {
        AppLogger.instance.log(StringDecoder.decode("", ""))
        val request = AdSetting.GetAlnoLixRequest.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .build()

        val lifecycleOwner = ProcessLifecycleOwner.get()
        // launch returns at once, so fetchStrategy does not wait, and the callbacks fire later
        // from the coroutine.
        LifecycleScopes.lifecycleScopeOf("", "", lifecycleOwner, lifecycleOwner).launch {
            val requestTarget = StringDecoder.decode("", "")
            val apiRequest = RequestSigner.postRequest(requestTarget, request)
            val expectedType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // catch handles only exceptions from the flow upstream of it, so an exception thrown
            // inside ResponseCollector.emit does not reach it.
            ConfigFlowFactory.createResponseFlow<Response.CommonResponse>("", "", expectedType, apiRequest, expectedType)
                .catch { e ->
                    AppLogger.instance.log(StringDecoder.decode("", "") + e.message)
                    onFailed()
                }
                .collect(ResponseCollector(onSuccess, onFailed))
        }
    }

    private class ResponseCollector(
        private val onSuccess: () -> Unit,
        private val onFailed: () -> Unit
    ) : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            // Only code 200 counts as success; any other code is logged and reported through
            // onFailed.
            if (value.code == 200) {
                AppLogger.instance.log(StringDecoder.decode("", ""))
                val fetchAdSettingRes =
                    AdSetting.GetAlnoLixResponse.parseFrom(value.data.value)
                val strategy = fetchAdSettingRes.strategy
                // The strategy is saved only after passing through RequestSigner.hash512, and
                // onSuccess runs once the save returns.
                AdsetManager.saveStrategyFile(RequestSigner.hash512(strategy))
                onSuccess()
            } else {
                AppLogger.instance.log(StringDecoder.decode("", "") + value.code)
                onFailed()
            }
        }
    }
}
