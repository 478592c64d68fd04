/*
 * Builds a reward dialog for a given coin count and shows it through DialogShower.
 */
package com.b.w.mobile.ui.core.wallet

import app.ads2.DialogShower
import com.b.w.mobile.ui.core.wallet.createRewardDialog

class ShowRewardDialogAction(private val fragment: DWalletFragment) {
    fun invoke(coinNum: Int): Unit {
        val dialog = createRewardDialog(coinNum)
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val supportFragmentManager = fragment.requireActivity().supportFragmentManager
        DialogShower.show("", "", supportFragmentManager, "", "", dialog, supportFragmentManager)
    }
}
