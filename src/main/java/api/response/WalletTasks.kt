package api.response

import event.TaskRecord
import kotlinx.coroutines.CoroutineScope

/** The task a [TaskRecord] event names (WalletManager.LifecycleEventHandler dispatches on it). */
val TaskRecord.action: String get() = taskPosition

/** Coroutine body that fetches the payment policy and stores the novice tiers ([collectWithdrawItems]). */
class CollectWithdrawItems : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectWithdrawItems()
    }
}

/** Inserts the "fake novice" tier once the payment policy has come ([InsertWithdrawItemsCallbackSecond]). */
class WalletTaskCallback : PolicyCallback by InsertWithdrawItemsCallbackSecond()

suspend fun runWalletTask(callback: PolicyCallback) {
    WalletManager.fetchPaymentPolicy(callback)
}

/** Signal that the ad count changed; nothing listens for it beyond the flow itself. */
object RefreshTrigger {
    fun instance(): RefreshTrigger = this
}

fun parseCoinInfo(json: String?): CoinInfo? = parseCoin(json)

typealias WithdrawItemData = WithdrawItem
typealias WalletItemData = WalletItem

/** [WalletItem.itemToJson] called with the item as argument. */
fun itemToJson(item: WalletItem): org.json.JSONObject = item.itemToJson()
