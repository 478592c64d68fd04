/*
 * Activity handler for the withdraw-remind dialog that asks the fragment for a pin widget, but
 * only while payment is not enabled.
 */
package com.b.w.mobile.ui.core.wallet

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import api.response.WalletManager
import app.lifecycle2.ActivityHandler

class RemindHandler(private val fragment: DWalletFragment) : ActivityHandler {

    /**
     * Callers must run on API 26 (Android O) or later.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun show(activity: FragmentActivity) {
        if (!WalletManager.isPaymentEnabled()) {
            fragment.requestPinWidget()
        }
    }
}
