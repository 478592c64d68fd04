/*
 * Holds the shared gold balance and wallet config list, which PolicyCollector fills. It parses a
 * payment-policy response, decrypts its content, updates goldBalance and then walletConfigs, and
 * finally notifies the callback.
 */
package api.response

import http.RequestSigner
import app.context.AppLogger
import textutil.BuilderAppends
import androidx.core.app.proto.GetPaymentPolicy
import androidx.core.app.proto.Response
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

object WalletManager {

    val goldBalance = MutableStateFlow(0)

    var walletConfigs: List<WalletItem?>? = null

    /**
     * 用于解析响应的金币余额
     */
    internal class PolicyCollector(private val callback: PolicyCallback?) :
        FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            val getPaymentPolicy =
                GetPaymentPolicy.GetPaymentPolicyResp.parseFrom(value.data.value.toByteArray())
            val encoded = getPaymentPolicy.content

            // Null or empty content reports failure and leaves both fields unchanged.
            if (encoded.isNullOrEmpty()) {
                callback?.onFailed()
                return
            }
            val decoded = RequestSigner.decryptString(encoded)
            AppLogger.instance.debug(BuilderAppends.join("", "", StringBuilder(), decoded))
            val coinInfo = decoded.let {
                parseCoinInfo(decoded)
            }
            // A null parse result sets the balance to 0.
            goldBalance.value = coinInfo?.coin ?: 0

            // Null items and null counts count as 0 and are dropped; counts 0, null, 5 keep only
            // the 5 item before sorting.
            walletConfigs = coinInfo?.list?.filter { (it?.coinCount ?: 0) > 0 }?.sortedWith(
                ComparatorByLastSegment()
            )

            // Success fires only after both fields are updated.
            callback?.onSuccess()
        }
    }

}
