/*
 * An ActivityHandler whose show callback ignores the given activity and closes the wallet fragment
 * with dismissAllowingStateLoss.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ActivityHandler

class WalletDismissListener(private val fragment: WalletFragment) : ActivityHandler {

    override fun show(activity: FragmentActivity) {
        fragment.dismissAllowingStateLoss()
    }

}
