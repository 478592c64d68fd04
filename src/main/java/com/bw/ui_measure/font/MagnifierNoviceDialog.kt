/*
 * Shows a font-size picker with three radio options that cannot be closed by back press or outside
 * touch, only by its button or the countdown. newInstance puts the starting scale into the
 * arguments. initViews reads it back, pre-checks the matching option and only then attaches
 * listeners, so later taps log an event and overwrite fontScale.
 */
package com.bw.ui_measure.font

import app.strings.StringDecoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.tracking.EventTracker
import app.util3.AppHolder
import app.util3.gone
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogMagnifierNoviceBinding

class MagnifierNoviceDialog : BaseDialog<DialogMagnifierNoviceBinding>() {

    /**
     * 字体缩放倍数
     */
    var fontScale = 1.0f

    companion object {
        /**
         * Arguments, unlike the field, survive fragment recreation; initViews reads the scale back
         * under the same decoded key.
         */
        fun newInstance(font: Float): MagnifierNoviceDialog {
            val dialog = MagnifierNoviceDialog()
            val bundle = Bundle()
            bundle.putFloat(StringDecoder.decode("", ""), font)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogMagnifierNoviceBinding {
        return DialogMagnifierNoviceBinding.inflate(inflater, container, false)
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // A missing Bundle or key yields 1.4, so the dialog then opens on the middle option rather
        // than on the field's 1.0 default.
        this@MagnifierNoviceDialog.fontScale =
            arguments?.getFloat(StringDecoder.decode("", ""), 1.4f) ?: 1.4f

        // Buckets the scale into three ranges: 1.2 falls in (1, 1.4] and checks middleOption, 1.6
        // checks firstOption, and 1.0 or less checks secondOption.
        if (fontScale <= 1f) {
            binding.secondOption.isChecked = true
        } else if (fontScale > 1f && fontScale <= 1.4f) {
            binding.middleOption.isChecked = true
        } else {
            binding.firstOption.isChecked = true
        }

        // Six-second countdown; when it ends the dialog closes itself through the close button
        AppHolder.launchCountdown(
            6,
            lifecycleScope,
            onTick = {
                if (it == 0) {
                    // The final tick hides the title instead of showing a zero count.
                    binding.titleText.gone()
                } else {
                    binding.titleText.text = "$it" + StringDecoder.decode("", "")
                }
            },
            onFinish = {
                if (binding.dismissButton.isClickable) {
                    // Skipped once the button has been tapped, because the click handler clears
                    // isClickable, so the dialog is not dismissed a second time.
                    binding.dismissButton.performClick()
                }
            }
        )

        binding.dismissButton.setOnClickListener { view ->
            EventTracker.submitEvent(getTrackingName() + StringDecoder.decode("", ""))
            view.isClickable = false
            dismissAllowingStateLoss()
        }
        // Attached after the pre-check above, so opening the dialog logs no selection event; the
        // three options set 1.0, 1.4 and 1.8.
        binding.secondOption.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                EventTracker.submitEvent(getTrackingName() + StringDecoder.decode("", ""))
                fontScale = 1f
            }
        }
        binding.middleOption.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                EventTracker.submitEvent(getTrackingName() + StringDecoder.decode("", ""))
                fontScale = 1.4f
            }
        }
        binding.firstOption.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                EventTracker.submitEvent(getTrackingName() + StringDecoder.decode("", ""))
                fontScale = 1.8f
            }
        }
    }

    /** The base's dismiss handler, under the name SFontMagnifierFragment uses (called with the activity on dismiss). */
    var confirmHandler: app.lifecycle2.ActivityHandler?
        get() = dismissListener
        set(value) {
            dismissListener = value
        }
}
