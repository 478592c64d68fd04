/*
 * Receives a withdrawal result through onWithdrawItemError, where the error code separates
 * outcomes. Any code other than SUCCESS tracks a result, hides the fragment's activity and shows a
 * toast. SUCCESS hides it, shows a success dialog with the withdrawn amount while the fragment is
 * attached, and, if the selected item is enabled, decrements the ad count and posts a TaskInfo and
 * an EmptyRewardHolder on the application-scoped FlowBusCore.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.EmptyRewardHolder
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback
import com.b.w.mobile.ui.core.wallet.DialogHelper
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskStatsManager
import app.reward.BusPoster
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import com.b.w.mobile.ui.core.wallet.ClickTracker
import app.util3.Toaster
import app.util3.roundDouble
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createWithdrawSuccessDialog

class DWalletWithdrawResultListener(
    private val fragment: DWalletFragment
): WithdrawItemCallback {
    override fun onWithdrawItemError(
        withdrawErrorCode: WithdrawErrorCode,
        withdrawItemData: WithdrawItem
    ) {
        // This tracking runs for every outcome, so a failure reaches trackResult twice.
        ClickTracker.trackResult(StringDecoder.decode("", ""))
        if (withdrawErrorCode != WithdrawErrorCode.SUCCESS) {
            ClickTracker.trackResult(StringDecoder.decode("", ""))
            fragment.notifyActivityHide()
            Toaster.showToast(StringDecoder.decode("", ""))
        } else {
            fragment.notifyActivityHide()
            // Checking activity first keeps requireActivity below from throwing when the fragment
            // has been detached; the bus posts further down still run either way.
            if(fragment.activity!=null){
                // The amount shown is cashValue divided by the local manager's rate, rounded to
                // one decimal place; for example cashValue 300 with rate 100 gives "3.0".
                val successDialog = createWithdrawSuccessDialog(
                    (withdrawItemData.cashValue / TaskStatsManager.localManager.rate).toDouble()
                        .roundDouble(
                            decimalPlaces = 1
                        ).toString()
                )
                val fragmentManager = fragment.requireActivity().supportFragmentManager
                DialogHelper.show(
                    "",
                    "",
                    fragmentManager,
                    "",
                    "",
                    successDialog,
                    fragmentManager
                )
            }
            // -1 means nothing is selected; fall back to the first item
            val adPosition = if(fragment.adapter.selectedPosition==-1) 0 else fragment.adapter.selectedPosition
            // Only an enabled item consumes an ad count and triggers the task and reward events;
            // the success dialog is shown regardless.
            if(fragment.adapter.getItems()[adPosition].enabled){
                WalletManager.decrementAdCount()
                val taskInfo = TaskInfo(
                    "",
                    0
                )
                // The TaskInfo is posted keyed by its class name, so subscribers listening on that
                // name receive it.
                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).postEvent(
                    TaskInfo::class.java.name,
                    taskInfo,
                    0L
                )

                // This posts the same kind of EmptyRewardHolder event the wallet ad listener sends
                // after a reported ad price.
                val rewardHolder = EmptyRewardHolder()
                val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                val name = EmptyRewardHolder::class.java.name
                BusPoster.post("", "", name, core, name, rewardHolder, 0L)
            }
        }
    }
}
