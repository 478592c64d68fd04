/*
 * A confirmation dialog for a permission request. An optional title is passed through the
 * arguments and replaces the layout text only when it is non-null. The caller supplies onConfirm,
 * and the cancel button just dismisses the dialog.
 */
package com.b.w.mobile.ui.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogPermissionBinding

class PermissionDialog : BaseDialog<DialogPermissionBinding>() {

    companion object {
        fun newInstance(hint: String? = null): PermissionDialog {
            return PermissionDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), hint)
                }
            }
        }
    }

    /**
     * The default is a no-op. This callback is not kept in the arguments, so a dialog the system
     * recreates has lost it until the caller sets it again.
     */
    var onConfirm: (() -> Unit) = {}

    override fun getTrackingName() = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogPermissionBinding.inflate(inflater, container, false)

    override fun initViews() {
        arguments?.getString(StringDecoder.decode("", ""))?.let {
            binding.titleText.text = it
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        // Confirm does not dismiss the dialog; onConfirm has to close it if that is needed.
        binding.confirmButton.setOnClickListener {  onConfirm() }

    }
}
