/*
 * Finishes a withdrawal by handling the result code sent to onWithdrawItemError, which also
 * receives SUCCESS. On success it closes the loading dialog and shows a reward success dialog with
 * the converted amount. For available items it also lowers the ad count and posts a TaskInfo event
 * on the application-wide bus. Any other code closes the dialog and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback
import api.response.WalletManager
import app.ads2.DialogShower
import app.config2.TaskConfig
import app.task.reward.TaskInfo
import app.util3.Toaster
import app.strings.StringDecoder
import app.util3.roundDouble
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.wallet.createRewardSuccessDialog

class WalletV2WithdrawResultListener(
    private val activity: WalletActivityV2,
) : WithdrawItemCallback {
    override fun onWithdrawItemError(
        withdrawErrorCode: WithdrawErrorCode,
        withdrawItemData: WithdrawItem,
    ) {
        when (withdrawErrorCode) {
            WithdrawErrorCode.SUCCESS -> {
                activity.dismissLoadingDialog()
                // The shown amount is the item's amount divided by the local manager's rate,
                // passed through roundDouble(1) and turned into a string.
                val dialog: BaseDialog<*> = createRewardSuccessDialog(
                    (withdrawItemData.amount / TaskConfig.localManager.rate).roundDouble(1).toString(),
                )
                val supportFragmentManager = activity.supportFragmentManager
                DialogShower.show(
                    "",
                    "",
                    supportFragmentManager,
                    "",
                    "",
                    dialog,
                    supportFragmentManager,
                )

                // The item is read again at the adapter's current position, so it reflects the
                // selection at the time the result arrives.
                if (activity.adapter.items[activity.adapter.position].available) {
                    WalletManager.decrementAdCount()
                    val event = TaskInfo("", 0)
                    ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).post(
                        TaskInfo::class.java.name,
                        event,
                        0L,
                    )
                }
            }

            else -> {
                activity.dismissLoadingDialog()
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        }
    }
}
