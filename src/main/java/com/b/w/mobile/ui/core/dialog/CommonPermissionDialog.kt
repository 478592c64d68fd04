/*
 * Shows a message with confirm and cancel buttons, each tied to a caller-supplied callback. Set
 * message and both callbacks before the views are initialized.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogCommonPermissionBinding

class CommonPermissionDialog : BaseDialog<DialogCommonPermissionBinding>() {

    var onConfirm: ()->Unit = {}
    var onCancel: ()->Unit = {}
    /**
     * Copied to the view only once, in initViews, so later changes are not shown.
     */
    var message: String = ""

    private fun onCancelClick(){
        // Cancel dismisses first and then runs onCancel.
        dismiss()
        onCancel()
    }

    private fun onConfirmClick(){
        // Confirm runs onConfirm first and then dismisses, the reverse of the cancel order.
        onConfirm()
        dismiss()
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        binding.messageText.text = message
        binding.cancelButton.setOnClickListener {
            onCancelClick()
        }
        binding.confirmButton.setOnClickListener {
            onConfirmClick()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogCommonPermissionBinding {
        return DialogCommonPermissionBinding.inflate(inflater, container, false)
    }
}
