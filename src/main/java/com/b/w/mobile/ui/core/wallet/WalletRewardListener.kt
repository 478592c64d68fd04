package com.b.w.mobile.ui.core.wallet

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import api.response.WalletManager
import app.lifecycle2.ActivityHandler

/** The new wallet's remind-dialog handler: offers the home-screen widget while payment is off (as [RemindHandler] does for the D wallet). */
class WalletRewardListener(private val fragment: NewWalletFragment) : ActivityHandler {

    @RequiresApi(Build.VERSION_CODES.O)
    override fun show(activity: FragmentActivity) {
        if (!WalletManager.isPaymentEnabled()) {
            fragment.requestPinWidget()
        }
    }
}
