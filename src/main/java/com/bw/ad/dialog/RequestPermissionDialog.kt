/*
 * Confirmation dialog that shows a hint text and calls a PermissionListener when the user
 * confirms. Callers build it with newInstance, which stores the hint in the arguments, and
 * register the listener with setPermissionListener before the user taps. initViews then fills in
 * the text and wires both buttons, and each button dismisses the dialog.
 */
package com.bw.ad.dialog

import app.strings.StringDecoder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogRequestPermissionBinding

class RequestPermissionDialog : BaseDialog<DialogRequestPermissionBinding>() {
    private var permissionListener: PermissionListener? = null
    @get:JvmName("trackingNameOf") val trackingName: String
        get() = StringDecoder.decode("", "")

    override fun initViews() {
        // If there are no arguments, or no entry under the decoded key, a decoded default text is
        // shown instead.
        binding.secondaryText.text =
            arguments?.getString(StringDecoder.decode("", ""))
                ?: StringDecoder.decode("", "")

        binding.tertiaryText.setOnClickListener { v: View -> onConfirmClick(v) }
        binding.cancelButton.setOnClickListener { v: View ->
            dismissAllowingStateLoss()
        }
    }

    fun onConfirmClick(view: View?) {
        // The listener runs before dismissal, and without a listener, confirming only closes the
        // dialog.
        if (permissionListener != null) {
            permissionListener!!.onClick()
        }
        dismissAllowingStateLoss()
    }

    fun setPermissionListener(listener: PermissionListener) {
        this.permissionListener = listener
    }

    interface PermissionListener {
        fun onClick()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRequestPermissionBinding {
        return DialogRequestPermissionBinding.inflate(inflater, container, false)
    }

    companion object {
        fun newInstance(hintContent: String): RequestPermissionDialog {
            val requestPermissionDialog = RequestPermissionDialog()
            // The hint is passed in the arguments Bundle, which Android restores when it recreates
            // the fragment.
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), hintContent)
            requestPermissionDialog.setArguments(bundle)
            return requestPermissionDialog
        }
    }

    override fun getTrackingName(): String = trackingName
}
