/*
 * Shows the similarity layout as a dialog whose only interaction is closing it, which happens when
 * the result image is tapped.
 */
package com.bw.ui_measure.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogSimilarityBinding

class DescDialog : BaseDialog<DialogSimilarityBinding>() {
    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSimilarityBinding {
         return DialogSimilarityBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The result image doubles as the close control, and it is the only view given a listener
        // here.
        binding.resultImage.setOnClickListener {
            dismiss()
        }
    }
}
