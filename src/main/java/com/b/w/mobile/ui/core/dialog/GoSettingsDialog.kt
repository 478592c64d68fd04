/*
 * Inflates the go-settings layout and wires two buttons. Cancel only dismisses, while the other
 * opens the app's details screen through AppUtils and then dismisses.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import app.util3.AppUtils
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogGoSettingsBinding

class GoSettingsDialog : BaseDialog<DialogGoSettingsBinding>() {

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogGoSettingsBinding {
        return DialogGoSettingsBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.goSettingsButton.setOnClickListener {
            // requireContext throws if the dialog is not attached to a context.
            AppUtils.openAppDetails(requireContext())
            dismiss()
        }
    }
}
