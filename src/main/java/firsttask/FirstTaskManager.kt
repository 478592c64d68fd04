/*
 * Tracks whether the first task is done and reports ad-task results to the server.
 * fetchFirstTaskStatus runs on construction and stores the server's status as a boolean under
 * settingKey, which isCompleted and isAvailable then read. launchReportTask sends a report,
 * credits the first reward entry's amount to the wallet on a 200 response and posts events on the
 * FlowBusCore bus. Every network call runs in its own GlobalScope coroutine and returns at once,
 * so results arrive later through Storage, the wallet or the bus.
 */
package firsttask

import app.storage.Storage
import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.RewardAmountPre
import app.network.CommonParams
import http.RequestSigner
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.login.UserManager
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.strings.StringDecoder
import app.config2.TaskManager
import event.AdRewardEvent
import event.TaskRecord
import app.task.reward.TaskInfo
import app.payload.ServerClock

class FirstTaskManager : TaskManager {

    override val rate: Float get() = 10000f

    /** Available while the first task is not done. */
    override fun isAvailable(): Boolean = !isCompleted()

    /**
     * The stored flag defaults to true when nothing has been saved yet, so until a fetch stores a
     * status the task counts as completed and isAvailable returns false.
     */
    fun isCompleted(): Boolean {
        return (Storage.getInstance()
            .getBoolean(settingKey, true))
    }

    /**
     * A null event makes every forwarded field null, and launchReportTask then sends "" or 0 in
     * their place.
     */
    override fun reportTask(taskPosition:String,serverTaskParams: AdRewardEvent?) {
        this.launchReportTask(
             serverTaskParams?.uuid,
             taskPosition,
             serverTaskParams?.slotId,
             serverTaskParams?.platformId,
             serverTaskParams?.adId,
             serverTaskParams?.price,
             serverTaskParams?.adActivityTime
        )
    }



    override fun completeTask(taskPosition:Boolean, isCompeted: Boolean,serverTaskParams: AdRewardEvent?) {

    }

    /**
     * isCompleted reads and fetchFirstTaskStatus writes the flag under this key. It is declared
     * above the init block, so it is set before the fetch in init uses it.
     */
    private val settingKey: String = StringDecoder.decode("", "")

    /**
     * Each new instance starts a status request, so creating several instances sends several
     * requests that write the same key.
     */
    init {
        fetchFirstTaskStatus()
    }

    /**
     * The request runs asynchronously, so isCompleted called right after this may still return the
     * previous or default value.
     */
    fun fetchFirstTaskStatus() {
        val request = FirstTask.GetFirstTaskStatusReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams()) // 补充必要参数
            .build()
        GlobalScope.launch {
            val requestWithHeader1 =
                RequestSigner.postRequest(StringDecoder.decode("", ""), request)
            val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            val apiCall = ConfigFlowFactory.createResponseFlow<Response.CommonResponse>(
                "",
                "",
                responseType,
                requestWithHeader1,
                responseType
            )

            // Failed calls are swallowed, and a non-200 code is ignored as well, so in both cases
            // the stored flag keeps its old value.
            apiCall.catch { e ->

            }.collect { response ->
                if (response.code == 200) {
                    // 解析二进制数据
                    val statusResponse = FirstTask.GetFirstTaskStatusResp.parseFrom(response.data.value.toByteArray())
                    // status 为 1 时记录为已完成
                    when (statusResponse.status) {
                        // Only status 1 stores true. Any other value, such as 0 or 2, stores false
                        // and makes isAvailable return true.
                        1 ->Storage.getInstance().putBoolean(settingKey,true)
                        else -> Storage.getInstance().putBoolean(settingKey,false)
                    }
                }
            }
        }

    }

    /**
     * Null arguments become "" for strings and 0 for numbers in the request.
     */
    fun launchReportTask(
        uuid: String?,
        taskPosition: String,
        slotId: Int?,
        platformId: Int?,
        adId: String?,
        price: Long?,
        adActivityTime: Long?,
    ) {
        GlobalScope.launch {
            // The timestamp is sent in whole seconds; for example, 12345678 elapsed milliseconds
            // becomes 12345.
            val requestProto = RewardAmount.TaskReportRequest.newBuilder()
                .setCommon(CommonParams.shared.buildCommonParams())
                .setTs(ServerClock.elapsedMillis() / 1000)
                .setUuid(uuid ?: "")
                .setSlotid(slotId ?: 0)
                .setPfid(platformId ?: 0)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0)
                .setTaskNo(taskPosition)
                .setOpenId(UserManager.userInfoState.value?.openid ?: "")
                .setTst(adActivityTime ?: 0)
                .build()
            val requestWithHeader1 =
                RequestSigner.postRequest(StringDecoder.decode("", ""), requestProto)
            val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            val apiCall = ConfigFlowFactory.createResponseFlow<Response.CommonResponse>(
                "",
                "",
                responseType,
                requestWithHeader1,
                responseType
            )

            apiCall.catch { error ->

            }.collect { response ->

                var amount = 0L
                // If parsing throws or rdList is empty, amount stays 0. Only the first reward
                // entry is used.
                try {
                    val bean = RewardAmount.RewardAmountResponse.parseFrom(response.data.value.toByteArray())

                     amount = bean.rdList[0].amount
                } catch (error: Exception) {
                }


                // The Long amount is narrowed with toInt for the record and TaskInfo, while the
                // wallet receives the full Long.
                var taskRecord = TaskRecord(response.code, taskPosition, amount.toInt())
                // Coins are credited only on code 200. For other codes the record below still goes
                // out, with amount 0 unless the body parsed.
                if (response.code == 200) app.random.WalletManager.addCoins(amount)

                val viewModel =
                    ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                // A TaskRecord is posted for every response, failures included, so listeners see
                // both the code and the amount.
                viewModel.postEvent(TaskRecord::class.java.getName(), taskRecord, 0)
                // The reward dialogs wait for a paid task as TaskInfo (TaskRewardEvent) of their position.
                if (response.code == 200) viewModel.postEvent(TaskInfo::class.java.name, TaskInfo(taskPosition, amount.toInt()), 0)

            }
        }

    }

    /**
     * Sends a pre-report for the given task and ad. Nothing is stored or posted from the reply.
     */
    fun launchReportPreTask(
        taskId: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long?,
    ) {
        GlobalScope.launch {
            val requestProto = RewardAmountPre.TaskReportPreRequest.newBuilder()
                .setCommon(CommonParams.shared.buildCommonParams())
                .setSlotid(slotId)
                .setPfid(platformId)
                .setPfadid(adId)
                .setPr(price ?: 0)
                .setTaskNo(taskId)
                .setOpenId(UserManager.userInfoState.value?.openid ?: "")
                .build()
            val requestWithHeader1 =
                RequestSigner.postRequest(StringDecoder.decode("", ""), requestProto)
            val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            val apiCall = ConfigFlowFactory.createResponseFlow<Response.CommonResponse>(
                "",
                "",
                responseType,
                requestWithHeader1,
                responseType
            )

            // Both errors and responses are discarded, so callers get no result from this call.
            apiCall.catch { error ->

            }.collect { response ->

            }
        }

    }
}
