/*
 * Shows a loading dialog that the user cannot cancel. showSafely and dismissSafely check isAdded
 * first, so a call skips the show or dismiss when the fragment is already in that state.
 */
package com.bw.ui_measure.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.LayoutSimpleLoadingBinding

class LoadingSimpleDialog : BaseDialog<LayoutSimpleLoadingBinding>() {
    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = LayoutSimpleLoadingBinding.inflate(inflater, container, false)

    override fun initViews() {
        // Outside taps and the back button are both blocked, so only code such as dismissSafely
        // can close the dialog.
        setCanceledOnTouchOutside(false)
        isCancelable = false

    }

    fun dismissSafely() {
        // dismissAllowingStateLoss does not throw if the host has already saved its state, and
        // nothing happens when the dialog is not added.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    fun showSafely(fm: FragmentManager) {
        // The call is skipped when the fragment is already added.
        if (!isAdded) {
            show(fm, StringDecoder.decode("", ""))
        }
    }
}
