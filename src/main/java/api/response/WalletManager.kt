package api.response

import app.storage.Storage
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.readRewardScene
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.strings.StringDecoder
import JalteLin.TaskRecord

object WalletManager {

    private val adCountFlow = MutableStateFlow(0)


    class WithdrawResponseCollector(private val withdrawCallback: WithdrawItemCallback?, private val walletItemData: WithdrawItem) : FlowCollector<Response.CommonResponse> {
        suspend fun onResponse(response: Response.CommonResponse) {
            if (response.code == 200 || response.code == 600076) {
                adCountFlow.value+=1
                Storage.getInstance().putInt(StringDecoder.decode("", ""), adCountFlow.value)
                withdrawCallback?.onWithdrawItemError(WithdrawErrorCode.SUCCESS, walletItemData)
                // In this scene only novice items of type 30 are removed; otherwise the item is always removed
                if (readRewardScene() == StringDecoder.decode("", "")) {
                    if (!walletItemData.novice || walletItemData.type != 30) {
                        return
                    }
                }
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    WithdrawItemDB.dao.delete(walletItemData)
                }

            } else {
                withdrawCallback?.onWithdrawItemError(WithdrawErrorCode.FAILED, walletItemData)
                if (readRewardScene() == StringDecoder.decode("", "")) {
                    if (!walletItemData.novice || walletItemData.type != 30) {
                        return
                    }
                }
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    WithdrawItemDB.dao.delete(walletItemData)
                }
            }
        }

        override suspend fun emit(value: Response.CommonResponse) {
            onResponse(value)
        }
    }

    class WithdrawFailureLambda(private val withdrawCallback: WithdrawItemCallback?, private val walletItemData: WithdrawItem) : suspend (FlowCollector<Response.CommonResponse>, Throwable) -> Unit {
        override suspend operator fun invoke(collector: FlowCollector<Response.CommonResponse>, e: Throwable) {
            withdrawCallback?.onWithdrawItemError(WithdrawErrorCode.FAILED, walletItemData)
        }
    }

    object LifecycleEventHandler : (TaskRecord) -> Unit {
        override fun invoke(taskRecord: TaskRecord) {
            if (taskRecord.action == StringDecoder.decode("", "")) {
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO, block = CollectWithdrawItems())
            } else if (taskRecord.action == StringDecoder.decode("", "")) {
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    runWalletTask(WalletTaskCallback())
                }
            }
        }
    }

}
