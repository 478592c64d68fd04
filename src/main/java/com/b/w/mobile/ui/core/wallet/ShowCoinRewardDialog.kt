/*
 * Extension on the wallet activity that builds a reward dialog for the given coin count and shows
 * it through DialogHelper with the activity's fragment manager.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.DialogHelper
import com.b.w.mobile.ui.core.wallet.createRewardDialog
import com.b.w.mobile.ui.core.dialog.BaseRPDialog

fun NewWalletActivity.showCoinRewardDialog(coinNum: Int) {
    val dialog: BaseRPDialog<*> = createRewardDialog(coinReward = coinNum)
    val manager = supportFragmentManager
    DialogHelper.show(
        "", "", manager,
        "", "", dialog, manager
    )
}
