package com.b.w.mobile.ui.core.wallet

import app.reward.BusPoster
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createAgainRewardDialog
import com.b.w.mobile.ui.core.createWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.createWithdrawSuccessDialog
import com.b.w.mobile.ui.core.readRewardScene

// The dialog factories and bus helpers of com.b.w.mobile.ui.core under the names the wallet screens call.

/** The reward dialog after an ad reward of [coinReward] coins ([createAgainRewardDialog]). */
fun createRewardDialog(coinReward: Int, taskPosition: String? = null) = createAgainRewardDialog(coinReward, taskPosition)

fun createRpDialog(coinReward: Int, taskPosition: String? = null) = createAgainRewardDialog(coinReward, taskPosition)

fun createCoinDialog(coinReward: Int, taskPosition: String? = null) = createAgainRewardDialog(coinReward, taskPosition)

/** The withdraw-success dialog showing [cashNum] yuan ([createWithdrawSuccessDialog]). */
fun createWithdrawDialog(cashNum: String?): BaseDialog<*> = createWithdrawSuccessDialog(cashNum)

fun createWithdrawConfirmDialog(cashNum: String?): BaseDialog<*> = createWithdrawSuccessDialog(cashNum)

fun createAmountDialog(cashNum: String?): BaseDialog<*> = createWithdrawSuccessDialog(cashNum)

fun createMessageDialog(cashNum: String?): BaseDialog<*> = createWithdrawSuccessDialog(cashNum)

fun createRewardSuccessDialog(cashNum: String?): BaseDialog<*> = createWithdrawSuccessDialog(cashNum)

/** The C wallet's progress dialog factory ([createWithdrawAdProgressDialog]). */
fun createWalletDialog(): BaseDialog<*> = createWithdrawAdProgressDialog()

fun readRewardMode(): String? = readRewardScene()

fun readRewardPosition(): String? = readRewardScene()

/** [BusPoster.postToBus] for any event value: posts [value] under [eventName]. */
fun BusPoster.post(key: String, cipher: String, name: String?, core: FlowBusCore, eventName: String, value: Any, delayMillis: Long) {
    core.post(eventName, value, delayMillis)
}

fun BusPoster.postStickyToBus(key: String, cipher: String, name: String?, core: FlowBusCore, eventName: String, value: Any, delayMillis: Long) {
    core.post(eventName, value, delayMillis)
}

/** The "which variant" reads of the wallet hosts (AppVariant / UiCore): the hidden scene strings of RewardDialogUtilsKt. */
object WalletVariant {
    fun getChannel(): String? = com.b.w.mobile.ui.core.readWalletScene()
    fun getProductType(): String? = com.b.w.mobile.ui.core.readWithdrawScene()
    fun createWithdrawDialog(): BaseDialog<*> = createWithdrawAdProgressDialog()
    fun createWithdrawRecordDialog(): BaseDialog<*> = createWithdrawAdProgressDialog()
}
