/*
 * Reacts to a withdrawal attempt's outcome on the wallet screen. On SUCCESS it hides loading and
 * shows the withdrawn amount in a dialog. If the selected list item has rewardEnabled, it also
 * records the withdraw time and posts TaskInfo and EmptyRewardHolder events on the
 * application-scoped bus. Any other code hides loading and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.EmptyRewardHolder
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback
import app.ads2.DialogShower as DialogLauncher
import app.reward.BusPoster
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.Toaster
import app.tracking.EventTracker
import app.util3.roundDouble
import app.config2.RewardRateConfig
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.wallet.createAmountDialog

//提现结果监听
class CWalletWithdrawResultListener(private val activity: CWalletActivity) : WithdrawItemCallback {
    override fun onWithdrawItemError(
        withdrawErrorCode: WithdrawErrorCode,
        withdrawItemData: WithdrawItem
    ) {
        // This is tracked for every outcome, before the code is checked.
        EventTracker.trackAction(StringDecoder.decode("", ""))
        if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
            activity.hideLoading()
            (activity)?.let {
                val dialog =
                    createAmountDialog(
                        (withdrawItemData.cash / RewardRateConfig.getInstance().rate).roundDouble(1).toString()
                    )
                val fm = it.supportFragmentManager
                DialogLauncher.showDialog("", "", fm, "", "", dialog, fm)
            }
            // This reads the adapter's current position, which must still point at the item that
            // was withdrawn, and a position out of range throws.
            val taskEntity = activity.listAdapter.items[activity.listAdapter.position]
            if(taskEntity.rewardEnabled){
                WalletManager.setWithdrawTime()
                val taskInfo = TaskInfo("", 0)
                // Both events go to the same application-scoped FlowBusCore and are keyed by class
                // name, so listeners outside this activity receive them.
                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    .postEvent(TaskInfo::class.java.name, taskInfo, 0L)
                val emptyReward = EmptyRewardHolder()
                BusPoster.postToBus("", "", EmptyRewardHolder::class.java.name,
                    ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java),
                    EmptyRewardHolder::class.java.name, emptyReward, 0L)
            }
        } else {
            EventTracker.trackAction(StringDecoder.decode("", ""))
            // Loading is hidden before the toast, as in the success branch.
            activity.hideLoading()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

}
