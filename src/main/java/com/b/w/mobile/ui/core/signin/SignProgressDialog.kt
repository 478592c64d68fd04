/*
 * Shows a sign-in progress dialog. Its close and dismiss buttons both only dismiss it.
 */
package com.b.w.mobile.ui.core.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogSigProgressBinding

class SignProgressDialog : BaseDialog<DialogSigProgressBinding>() {

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        // Both buttons lead to a plain dismiss(); neither reports anything back to a caller.
        binding.closeButton.setOnClickListener{ onCloseClick(it) }
        binding.dismissButton.setOnClickListener{ onDismissClick(it) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogSigProgressBinding {
        return DialogSigProgressBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Creates the dialog with no arguments, so it has nothing to lose when the fragment
         * manager recreates it.
         */
        @JvmStatic
        fun newInstance(): SignProgressDialog{
            return SignProgressDialog()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onDismissClick(view: View){
        dismiss()
    }
}
