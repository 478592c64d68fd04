/*
 * Handles a wallet login dialog's events. Confirm and cancel each start a launch intent from the
 * fragment's activity and show a toast, while dismiss and close do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import app.util3.Toaster
import app.launch.LaunchHelper
import com.b.w.mobile.ui.core.wallet.WalletLoginDialogEvents as LoginListener
import app.strings.StringDecoder

internal class WithdrawDialogCallback(
    private val fragment: NewWalletFragment
) : LoginListener {
    override fun onConfirm() {
        // requireActivity throws here if the fragment has already been detached.
        LaunchHelper.startLaunchIntent(fragment.requireActivity(), StringDecoder.decode("", ""))
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onCancel() {
        LaunchHelper.startLaunchIntent(fragment.requireActivity(), StringDecoder.decode("", ""))
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onDismiss() { }
    override fun onClose() { }
}
