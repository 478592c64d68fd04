/*
 * Finishes the wallet withdraw flow when the withdrawal request reports back. Any code other than
 * SUCCESS ends with notifyActivityHide and a toast. On SUCCESS it also calls notifyActivityHide
 * and shows a dialog with the amount converted by the configured rate. If the selected adapter
 * item is limited, it then lowers the ad count and posts a TaskInfo and an EmptyRewardHolder on
 * the application-scoped FlowBusCore.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WalletManager
import api.response.EmptyRewardHolder
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as AppConfig
import com.b.w.mobile.ui.core.wallet.DialogHelper
import app.tracking.EventTracker
import app.reward.BusPoster
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.Toaster
import app.util3.roundDouble
import com.b.w.mobile.ui.core.wallet.createWithdrawDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

/**
 * 提现回复回调
 *
 * @property fragment 所属的fragment
 */
class WithdrawResultListener(private val fragment: WalletFragment) : WithdrawItemCallback {
    override fun onWithdrawItemError(
        withdrawErrorCode: WithdrawErrorCode,
        withdrawItemData: WithdrawItem
    ) {
        EventTracker.logEvent(StringDecoder.decode("", ""))
        val code = withdrawErrorCode
        if (code != WithdrawErrorCode.SUCCESS) {
            EventTracker.logEvent(StringDecoder.decode("", ""))
            fragment.notifyActivityHide()
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        fragment.notifyActivityHide()
        // fragment.activity is null once the fragment is detached. In that case the dialog is
        // skipped, but the limited-item bookkeeping below still runs.
        val activity = fragment.activity
        if (activity != null) {
            // The amount is divided by AppConfig.localManager.rate, passed through roundDouble(1)
            // and turned into text, which becomes the dialog's message.
            val message = withdrawItemData.amount.div(
                AppConfig.localManager.rate
            ).roundDouble(1).toString()
            val dialog = createWithdrawDialog(message)
            val supportFragmentManager = activity.supportFragmentManager
            DialogHelper.show(
                "",
                "",
                supportFragmentManager,
                "",
                "",
                dialog,
                supportFragmentManager
            )
        }
        // This reads the item at the adapter's selected position again, so the selection must
        // still point at the withdrawn item when this callback arrives.
        if (fragment.adapter.getItems()[fragment.adapter.selectedPosition].isLimited) {
            WalletManager.decrementAdCount()
            val taskInfo = TaskInfo("", 0)
            // Both posts go through the application-scoped FlowBusCore, so receivers outside this
            // fragment get them. Each event is keyed by its class name and posted with 0L as the
            // last argument.
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .postEvent(
                    TaskInfo::class.java.name,
                    taskInfo,
                    0L
                )
            val rewardHolder = EmptyRewardHolder()
            val busCore = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            val holderName = EmptyRewardHolder::class.java.name
            BusPoster.post("", "", holderName, busCore, holderName, rewardHolder, 0L)
        }
    }
}
