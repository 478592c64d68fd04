package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.createRewardDialog
import dialogs.DialogShower

internal object RpDialogShowAction {
    fun show(coinNum: Int, fragment: NewWalletFragment) {
        val dialog = createRewardDialog(coinNum)
        fragment.activity?.supportFragmentManager?.let { fm ->
            DialogShower.show("", "", fm, "", "", dialog, fm)
        }
    }
}
