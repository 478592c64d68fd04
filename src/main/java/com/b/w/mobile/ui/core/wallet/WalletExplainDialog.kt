/*
 * Shows a withdraw explanation dialog whose only wired action is the close button. That button
 * dismisses it through dismissAllowingStateLoss, so closing still works after the host's state is
 * saved; the tracking name comes from StringDecoder.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogWithdrawExplainBinding

class WalletExplainDialog : BaseDialog<DialogWithdrawExplainBinding>() {

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    override fun initViews() = with(binding) {
        closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogWithdrawExplainBinding.inflate(inflater, container, false)
}
