/*
 * Handles WalletManager's answer to a withdraw request. Every answer is logged through
 * ClickTracker. SUCCESS closes the loading dialog and shows a success dialog with the converted
 * amount, while any other code closes the loading dialog and shows a toast. When the withdrawn
 * item has an ad, SUCCESS also decrements WalletManager's ad count and posts a TaskInfo and an
 * EmptyRewardHolder on the app-scoped FlowBusCore, keyed by their class names.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskCounter
import app.util3.Toaster
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.roundDouble
import api.response.EmptyRewardHolder
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createWithdrawSuccessDialog
import com.b.w.mobile.ui.core.wallet.ClickTracker

/**
 * 提现结果响应回调
 */
class WithdrawResultListener(
    private val activity: DWalletActivity
) : WithdrawItemCallback {
    override fun onWithdrawItemError(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
        ClickTracker.logClick(StringDecoder.decode("", ""))
        when (withdrawErrorCode) {
            WithdrawErrorCode.SUCCESS -> {
                activity.dismissLoadingDialog()
                activity?.apply {
                    // The shown amount is the item amount divided by the configured rate, passed
                    // through roundDouble(1). For example, amount 250 with rate 100 gives 2.5.
                    createWithdrawSuccessDialog("${(withdrawItemData.amount / TaskCounter.config.rate).roundDouble(1)}")
                        .show(supportFragmentManager, StringDecoder.decode("", ""))
                }
                // Re-reads the adapter's current selection, with -1 mapped to the first item,
                // rather than using withdrawItemData.
                val itemInfo = activity.adapter.items[if (activity.adapter.selectedIndex == -1) 0 else activity.adapter.selectedIndex]
                if (itemInfo.hasAd) {
                    WalletManager.decrementAdCount()
                    val taskInfo = TaskInfo("", 0)
                    val taskBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    taskBus.postEvent(TaskInfo::class.java.name, taskInfo, 0L)
                    val rewardHolder = EmptyRewardHolder()
                    val rewardBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    rewardBus.postEvent(EmptyRewardHolder::class.java.name, rewardHolder, 0L)
                }
            }
            else -> {
                ClickTracker.logClick(StringDecoder.decode("", ""))
                activity.dismissLoadingDialog()
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        }
    }
}
