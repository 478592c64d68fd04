/*
 * Sends task-completion reports and pre-reports to the server as signed protobuf POST requests.
 * Each call launches a coroutine that reads the current user's openid, builds a request with
 * common parameters, signs it through RequestSigner and collects the resulting response flow. The
 * full report parses a reward from a 200 response, passes it to the callback on Main and adds it
 * to WalletManager.totalBalance. Other codes and flow failures go to onError. The pre-report runs
 * in GlobalScope and discards its outcome.
 */
package app.config2

import api.response.WalletManager
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.login.UserManager
import app.payload.ServerClock
import app.network.CommonParams
import http.RequestSigner
import app.strings.StringDecoder
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.RewardAmountPre
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

object TaskReporter {
    fun reportTask(
        uuid: String?,
        taskId: String,
        slotId: Int?,
        platformId: Int?,
        adId: String?,
        price: Long?,
        adActivityTime: Long?,
        taskCheckCallback: TaskCheckCallback?,
        coroutineScope: CoroutineScope
    ) {
        coroutineScope.launch {
            val userInfoResp = UserManager.userInfoState.value
            val openid = userInfoResp?.openid

            // Null optional arguments become "" or 0 because protobuf-java setters reject null.
            // The timestamp is whole seconds: an elapsedMillis of 90_500 gives 90.
            val taskReportRequest = RewardAmount.TaskReportRequest.newBuilder()
                .setCommon(CommonParams.shared.buildCommonParams())
                .setTs(ServerClock.elapsedMillis() / 1000)
                .setUuid(uuid ?: "")
                .setSlotid(slotId ?: 0)
                .setPfid(platformId ?: 0)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0)
                .setTaskNo(taskId)
                .setOpenId(openid ?: "")
                .setTst(adActivityTime ?: 0)
                .build()

            val request =
                RequestSigner.postRequest(
                    StringDecoder.decode("", ""),
                    taskReportRequest
                )

            val responseType = ClassTokenHelper.toKClass(Response.CommonResponse::class.java)
            ConfigFlowFactory.createResponseFlow("", "", responseType, request, responseType)
                .catch {
                    // A failure anywhere upstream in the flow reports the fixed code 99999. This
                    // callback runs in the collecting coroutine's context rather than being
                    // switched to Main.
                    taskCheckCallback?.onError(99999, StringDecoder.decode("", ""))
                }
                .collect { response ->
                    if (response.code == 200) {
                        // The reward stays 0 if the payload cannot be parsed or rdList is empty.
                        // Indexing an empty list throws, and the catch absorbs it. Only the first
                        // entry's amount is used.
                        var rewardAmount = 0L
                        try {
                            val bytes = response.data.value.toByteArray()
                            val amountResperesesp = RewardAmount.RewardAmountResponse.parseFrom(bytes)
                            rewardAmount = amountResperesesp.rdList[0].amount
                        } catch (e: Exception) {
                        }
                        coroutineScope.launch(Dispatchers.Main) {
                            taskCheckCallback?.onReward(rewardAmount)
                        }
                        // The balance is updated at once, without waiting for the Main callback.
                        // The Long reward is narrowed with toInt, so a reward of 50 on a balance
                        // of 100 gives 150.
                        WalletManager.totalBalance.value = WalletManager.totalBalance.value + rewardAmount.toInt()
                    } else {
                        coroutineScope.launch(Dispatchers.Main) {
                            taskCheckCallback?.onError(response.code, response.msg)
                        }
                    }
                }

        }
    }

    fun reportTask(
        taskId: String,
        taskCheckCallback: TaskCheckCallback?,
        coroutineScope: CoroutineScope
    ) {
        // The ad fields are passed as null and price and activity time as 0, so the request
        // carries "" and 0 for them.
        reportTask(null, taskId, null, null, null, 0, 0, taskCheckCallback, coroutineScope)
    }

    fun preReportTask(
        taskId: String,
        slotId: Int,
        platformId: Int,
        adId: String?,
        price: Long?
    ) {
        // The coroutine is not tied to any caller scope. No callback is taken, and both errors and
        // responses are dropped.
        GlobalScope.launch {
            val userInfoResp = UserManager.userInfoState.value
            val openid = userInfoResp?.openid

            // Unlike the full report, this request sets no timestamp, uuid or activity time.
            val taskReportRequest = RewardAmountPre.TaskReportPreRequest.newBuilder()
                .setCommon(CommonParams.shared.buildCommonParams())
                .setSlotid(slotId)
                .setPfid(platformId)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0)
                .setTaskNo(taskId)
                .setOpenId(openid ?: "")
                .build()

            val request =
                RequestSigner.postRequest(
                    StringDecoder.decode("", ""),
                    taskReportRequest
                )

            val responseType = ClassTokenHelper.toKClass(Response.CommonResponse::class.java)
            ConfigFlowFactory.createResponseFlow("", "", responseType, request, responseType)
                .catch {
                }
                .collect { }

        }
    }
}
