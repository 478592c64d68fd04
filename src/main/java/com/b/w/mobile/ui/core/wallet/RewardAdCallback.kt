/*
 * Receives the outcome of the task report made in GuideAdCallback. Both outcomes call
 * notifyActivityHide. A reward also opens the reward dialog in the wallet dialog's child fragment
 * manager and increments the shared AdCounter.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.DialogHelper
import app.config2.TaskCheckCallback
import api.response.AdCounter
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.wallet.createRewardDialog

class RewardAdCallback(private val walletDialog: WalletDialog) : TaskCheckCallback {
    override fun onError(code: Int, message: String?) {
        walletDialog.notifyActivityHide()
    }

    override fun onReward(rewardCoinNumber: Long) {
        walletDialog.notifyActivityHide()
        val dialog = createRewardDialog(
            rewardCoinNumber.toInt(),
            StringDecoder.decode("", "")
        )
        val manager = walletDialog.childFragmentManager
        DialogHelper.show("", "", manager, "", "", dialog, manager)
        // WalletDialog's VIEW_COUNT_DISCONTENT message subtracts this count from needViewCount, so
        // each reward lowers the views still shown as needed.
        AdCounter.instance.increment()
    }
}
