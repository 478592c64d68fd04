package com.b.w.mobile.ui.core.wallet

import holder.AppHolder
import launch.LaunchHelper
import app.log.TextLogger
import login.LoginListener
import app.strings.StringDecoder

internal class WithdrawDialogCallback(
    private val fragment: NewWalletFragment
) : LoginListener {
    override fun onConfirm() {
        LaunchHelper.startLaunchIntent(fragment.requireActivity(), StringDecoder.decode("", ""))
        TextLogger.log("", "", AppHolder.Toaster)
    }

    override fun onCancel() {
        LaunchHelper.startLaunchIntent(fragment.requireActivity(), StringDecoder.decode("", ""))
        TextLogger.log("", "", AppHolder.Toaster)
    }

    override fun onDismiss() { }
    override fun onClose() { }
}
