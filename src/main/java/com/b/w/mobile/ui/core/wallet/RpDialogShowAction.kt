/*
 * Builds a reward dialog for the given coin count and shows it with the fragment's activity.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.createRewardDialog
import app.ads2.DialogShower

internal object RpDialogShowAction {
    fun show(coinNum: Int, fragment: NewWalletFragment) {
        val dialog = createRewardDialog(coinNum)
        // If the fragment has no activity, the dialog is created but never shown.
        fragment.activity?.supportFragmentManager?.let { fm ->
            DialogShower.show("", "", fm, "", "", dialog, fm)
        }
    }
}
