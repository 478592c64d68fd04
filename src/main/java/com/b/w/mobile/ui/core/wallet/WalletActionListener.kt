package com.b.w.mobile.ui.core.wallet

import common.AppHolder
import launcher.LaunchManager
import app.log.TextLogger
import login.WalletActionCallback
import app.strings.StringDecoder
import api.response.WalletManager

class WalletActionListener(
    private val fragment: DWalletFragment
) : WalletActionCallback {

    override fun onPrimaryClick() {
        TextLogger.logPair("", "", AppHolder.Toaster)
        val launch = LaunchManager
        val appCxt = fragment.requireActivity()
        launch.startLaunchIntent(appCxt, StringDecoder.decode("",""))

        WalletManager.userReady = true
    }

    override fun onSecondaryClick() {
        TextLogger.logPair("", "", AppHolder.Toaster)
        val launch = LaunchManager
        val appCxt = fragment.requireActivity()
        launch.startLaunchIntent(appCxt, StringDecoder.decode("",""))

        WalletManager.userReady = true
    }
    override fun onTertiaryClick() {}
    override fun onQuaternaryClick() {}
}
