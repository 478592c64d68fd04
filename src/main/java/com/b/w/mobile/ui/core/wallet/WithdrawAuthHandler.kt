package com.b.w.mobile.ui.core.wallet

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import api.response.WalletManager
import app.lifecycle2.ActivityHandler

/**
 * Handler set on AllWithDrawRemindDialog: requests the pin widget when payment is not enabled.
 */
class WithdrawAuthHandler(
    private val walletActivity: DWalletActivity,
) : ActivityHandler {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun show(activity: FragmentActivity) {
        val granted = WalletManager.isPaymentEnabled()
        if (!granted) {
            walletActivity.requestPinWidget()
        }
    }
}
