package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.DialogHelper as DialogShowHelper
import com.b.w.mobile.ui.core.wallet.createRpDialog

/**
 * Shows the RP dialog for the given coin count on the wallet activity.
 */
fun DWalletActivity.showRpDialog(coinNum: Int) {
    val dialog = createRpDialog(coinNum)
    val manager = supportFragmentManager
    DialogShowHelper.show(
        "",
        "",
        manager,
        "",
        "",
        dialog,
        manager,
    )
}
