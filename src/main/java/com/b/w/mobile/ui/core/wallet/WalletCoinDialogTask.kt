/*
 * When invoked, shows the coin reward dialog for a fixed coin amount on the given wallet activity.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.DialogHelper
import com.b.w.mobile.ui.core.wallet.createRewardDialog

/**
 * 显示出金币弹窗
 */
class WalletCoinDialogTask (private val coinNum: Int, private val activity: CWalletActivity) {
    operator fun invoke() {
        // A new dialog is built on each invocation.
        val dialog = createRewardDialog(coinNum)
        val fm = activity.supportFragmentManager
        DialogHelper.showRewardDialog("", "", fm, "", "", dialog, fm)
    }
}
