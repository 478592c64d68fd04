/*
 * Presents the to-measure dialog, where tapping the preview image closes it and the action button
 * passes control to the host through onMeasureClick without dismissing.
 */
package com.bw.ui_measure.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogToMeasureBinding

class GoMeasureDialog : BaseDialog<DialogToMeasureBinding>() {
    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogToMeasureBinding {
        return DialogToMeasureBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.previewImage.setOnClickListener {
            dismiss()
        }
        binding.actionButton.setOnClickListener {
            // The property is read at click time, so a callback assigned after initViews still
            // runs, and the dialog stays open unless the host closes it.
            onMeasureClick()
        }
    }

    var onMeasureClick: () -> Unit = {}
}
