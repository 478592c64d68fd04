/*
 * A loading dialog that cannot be dismissed by tapping outside it or by pressing back; callers
 * show and hide it only through the guarded methods below, which check whether the fragment is
 * attached.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.LayoutLoadingSmpBinding

class LoadingSmpDialog : BaseDialog<LayoutLoadingSmpBinding>() {

    override fun getTrackingName() = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutLoadingSmpBinding.inflate(inflater, container, false)

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        isCancelable = false
    }

    /**
     * Does nothing when the dialog is not added, and allows state loss so it can still be called
     * after the host has saved its state.
     */
    fun safeDismiss() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    fun safeShow( fm: FragmentManager){
        if (!isAdded) {
            show(fm, StringDecoder.decode("", ""))
        }
    }
}
