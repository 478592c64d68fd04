/*
 * Handles the result of a wallet withdrawal. onWithdrawItemError handles WithdrawErrorCode.SUCCESS
 * as well as failures. On success it shows a dialog with the converted amount. For items that need
 * a reward, it also decrements the ad count and posts TaskInfo and EmptyRewardHolder events on the
 * application-scoped FlowBusCore. Any other code closes the loading dialog and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.EmptyRewardHolder
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskCounter
import com.b.w.mobile.ui.core.wallet.DialogHelper
import app.util3.Toaster
import com.b.w.mobile.ui.core.wallet.ClickTracker as ReportHelper
import app.reward.BusPoster
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.roundDouble
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createWithdrawSuccessDialog

class WithdrawResultCallback(private val activity: NewWalletActivity) : WithdrawItemCallback {
    override fun onWithdrawItemError(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
        // This is logged for every result, before the code is checked.
        ReportHelper.logEnd(StringDecoder.decode("", ""))
        if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
            activity.dismissLoadingDialog()
            // The amount is divided by the local manager's rate, passed through roundDouble(1),
            // and shown as text; for example, amount 1500 at rate 1000 gives 1.5.
            val dialog = createWithdrawSuccessDialog(
                (withdrawItemData.amount / TaskCounter.instance.localManager.rate).roundDouble(1)
                    .toString()
            )
            val manager = activity.supportFragmentManager
            DialogHelper.showDialog("", "", manager, "", "", dialog, manager)
            // The adapter's current position is read again here and must still index an existing
            // item; that item's needReward flag decides whether reward events are posted.
            if (activity.listAdapter.getItems()[activity.listAdapter.position].needReward) {
                // A rewarded withdrawal uses up one ad, then announces a TaskInfo event keyed by
                // its class name.
                WalletManager.decrementAdCount()
                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).postEvent(
                    (TaskInfo::class.java).name,
                    TaskInfo("", 0), 0
                )
                // The reward holder is posted through the bus helper under its class name
                val rewardHolder = EmptyRewardHolder()
                val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                val holderName = (EmptyRewardHolder::class.java).name
                BusPoster.post("", "", holderName, core, holderName, rewardHolder, 0L)
            }
        } else {
            ReportHelper.logEnd(StringDecoder.decode("", ""))
            activity.dismissLoadingDialog()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }
}
