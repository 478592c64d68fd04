/*
 * Acts as an activity handler that, when shown, opens a WechatLoginRetentionDialog whose listener
 * is a LoginRetentionCallback tied to the wallet fragment, but only while WalletManager.adCount is
 * below 5.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.fragment.app.FragmentActivity
import api.response.WalletManager
import app.lifecycle2.ActivityHandler
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog

class RetentionCallback(
    private val dialog: BaseDialog<*>,
    private val fragment: DWalletFragment
): ActivityHandler{
    /**
     * The fragment manager comes from the wrapped dialog's activity, not the parameter, so that
     * dialog must still be attached or requireActivity throws.
     */
    override fun show(activity: FragmentActivity) {
        // With adCount 4 the dialog shows; with 5 or more nothing happens.
        if (WalletManager.adCount < 5) {
            val retentionDlg = WechatLoginRetentionDialog().newInstance(
                2
            )
            retentionDlg.listener = LoginRetentionCallback(fragment, retentionDlg)
            retentionDlg.show(
                dialog.requireActivity().supportFragmentManager,
                StringDecoder.decode("", "")
            )
        }
    }
}
