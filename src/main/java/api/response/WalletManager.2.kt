/*
 * Sends signed prepay requests and turns each server reply into a callback result, keeping two
 * shared counters. Each request signs its params with RequestSigner, wraps the body in a flow
 * typed to CommonResponse and collects it: a thrown error goes to catch, otherwise the response
 * code picks SUCCESS or FAILED. Both success paths reset currentRate to zero, and the prepay-all
 * path also raises _adCount and saves it to Storage.
 */
package api.response

import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.context.AppLogger
import app.login.UserManager
import app.strings.StringDecoder
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import http.RequestSigner
import app.storage.Storage

object WalletManager {
    /**
     * Counts prepay-all responses accepted as success; each rise is saved to Storage straight
     * after.
     */
    private val _adCount = MutableStateFlow(0)
    /**
     * Every successful request sets this to 0; only the prepay-all log line reads it.
     */
    private val currentRate = MutableStateFlow(0)

    /**
     * A null walletDialog leaves results unreported, and a null obj means no history entry is
     * added.
     */
    private suspend fun prepayRequestCoroutine(
        params: PrePay.PrePayReq,
        walletDialog: WithdrawItemCallback? = null,
        obj: WithdrawItem?
    ) {
        val body = RequestSigner.postRequest(StringDecoder.decode("", ""), params)
        ClassTokenHelper.typeOf(Response.CommonResponse::class.java).let {
            // A failure while the flow runs is caught and reported as NO_NTERNET, so the emit
            // branches below never run for it.
            ConfigFlowFactory.createResponseFlow("", "", it, body, it)
                .catch { walletDialog?.onError(WithdrawErrorCode.NO_NTERNET, StringDecoder.decode("", "")) }
                .collect(object : FlowCollector<Response.CommonResponse> {
                    override suspend fun emit(value: Response.CommonResponse) {
                        // Only code 200 counts as success here; any other code passes the server's
                        // msg on as FAILED.
                        if (value.code == 200) {
                            walletDialog?.onError(WithdrawErrorCode.SUCCESS, StringDecoder.decode("", ""))
                            currentRate.value = 0
                            UserManager.instance.withdrawSuccess()
                            // Built from the item's money and ruleId after withdrawSuccess runs;
                            // skipped when obj is null.
                            obj?.let { WithdrawHistoryItem(obj.money, obj.ruleId) }
                                ?.let { UserManager.instance.addHistory(it) }
                        } else {
                            walletDialog?.onError(WithdrawErrorCode.FAILED, value.msg)
                        }
                    }
                })
        }
    }

    private suspend fun prepayAllRequestCoroutine(
        params: PrePayAll.PrePayAllReq,
        walletDialog: ErrorCallback? = null
    ) {
        val body = RequestSigner.postRequest(StringDecoder.decode("", ""), params)
        ClassTokenHelper.typeOf(Response.CommonResponse::class.java).let {
            // On this path a caught error is reported as FAILED, not NO_NTERNET.
            ConfigFlowFactory.createResponseFlow("", "", it, body, it)
                .catch { walletDialog?.onError(WithdrawErrorCode.FAILED, StringDecoder.decode("", "")) }
                .collect(object : FlowCollector<Response.CommonResponse> {
                    override suspend fun emit(value: Response.CommonResponse) {
                        // 600076 is accepted as a successful response as well
                        if (value.code == 200 || value.code == 600076) {
                            // Increment first, so the saved value is the new one: a count of 2
                            // becomes 3 and 3 is stored.
                            _adCount.value++
                            Storage.getInstance().saveInt(StringDecoder.decode("", ""), _adCount.value)
                            UserManager.instance.resetDailyCount()
                            // Logs the rate before the next line clears it; swapping the two lines
                            // would always log 0.
                            AppLogger.instance.log(StringDecoder.decode("", "") + currentRate.value)
                            currentRate.value = 0
                            walletDialog?.onError(WithdrawErrorCode.SUCCESS, StringDecoder.decode("", ""))
                        } else {
                            walletDialog?.onError(WithdrawErrorCode.FAILED, value.msg)
                        }
                    }
                })
        }
    }

    object StringNoopCollector : FlowCollector<String> {
        /**
         * Drops each value, so collecting with it runs a flow only for its side effects.
         */
        override suspend fun emit(value: String) {
        }
    }

    // Orders items by the number after the last delimiter of their flag
    class ComparatorByLastSegment : Comparator<WalletItem> {
        override fun compare(left: WalletItem?, right: WalletItem?): Int {
            // A null item, additional or flag gives a null index, which compareValues puts before
            // any number; a last segment that is not an integer makes toInt throw.
            val leftIndex = left?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
            val rightIndex = right?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
            // Compares as numbers, not text: segments 3 and 10 put the 3 item first.
            return compareValues(leftIndex, rightIndex)
        }
    }

    object EmptyErrorHandler {
        suspend operator fun invoke(flowCollector: FlowCollector<Response.CommonResponse>, cause: Throwable) {
        }
    }
}
