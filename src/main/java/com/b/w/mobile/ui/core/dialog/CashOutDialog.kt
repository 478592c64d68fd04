/*
 * Shows a full-screen cash-out prompt that cannot be cancelled. initViews reads the current value
 * of WalletManager.exchangeRate and passes it with TaskCenter to RatioCalculator. The result fills
 * the rate text, amount text and progress bar. The host sets onConfirm before the dialog is shown.
 * Confirm closes the dialog and then runs onConfirm; dismiss only closes it.
 */
package com.b.w.mobile.ui.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import api.response.WalletManager
import app.config2.TaskCenter as LocalTaskManager
import app.strings.StringDecoder
import app.util2.RatioCalculator
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogCashOutBinding

class CashOutDialog : BaseDialog<DialogCashOutBinding>() {

    /**
     * Defaults to a no-op, so confirming still closes the dialog if the host never assigns a
     * callback.
     */
    var onConfirm:()-> Unit = {}

    companion object {
        @JvmStatic
        fun create(taskPosition: String = StringDecoder.decode("", "")): CashOutDialog {
            val dialog = CashOutDialog()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), taskPosition)
            dialog.arguments = bundle
            return dialog
        }
    }


    private fun onDismissClick() {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick() {
        // Dismisses before running the callback, and dismissAllowingStateLoss does not throw if
        // the state is already saved.
        dismissAllowingStateLoss()
        onConfirm()
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getHeight(): Int {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1
    }

    override fun initViews() {
        // Back and outside touches are both blocked, so only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        val currentRate = WalletManager.exchangeRate.value
        val amount = RatioCalculator.computeRatio(LocalTaskManager, currentRate)
        binding.rateText.text = amount.toString() + ""
        // Truncates the quotient, so an amount of 12 gives 12 / 5 = 2.4, shown as progress 2.
        binding.progressBar.progress = (amount / 5).toInt()
        binding.amountText.text = String.format(StringDecoder.decode("", ""), amount)
        binding.dismissButton.setOnClickListener {
            onDismissClick()
        }
        binding.confirmButton.setOnClickListener {
            onConfirmClick()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogCashOutBinding {
        return DialogCashOutBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so fullscreen comes back after the app returns from the
        // background.
        WindowHelper.setFullscreen(requireActivity(), true)
    }

}
