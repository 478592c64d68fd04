/*
 * Loading dialog that shows a message read from its arguments and starts an endlessly repeating
 * animation on the loading image. It reports MATCH_PARENT for both width and height through the
 * getWidth and getHeight overrides. show first removes this instance from the manager and only
 * then hands over to BaseDialog's show.
 */
package com.bw.ad.dialog

import app.strings.StringDecoder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogScanAdLoadingBinding

class ScanLoadingDialog : BaseDialog<DialogScanAdLoadingBinding>() {
    @get:JvmName("trackingNameOf") val trackingName: String
        get() = StringDecoder.decode("", "")

    override fun initViews() {
        // There is no fallback here, so a missing argument sets the text to null.
        binding.messageText.text = arguments?.getString(StringDecoder.decode("", ""))
        startRotation(binding.loadingImage)
    }

    @get:JvmName("widthOf") val width: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    @get:JvmName("heightOf") val height: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    private fun startRotation(image: ImageView) {
        // Animates the decoded property of the image from 0 to 360 over 800 ms at a constant speed
        // and restarts it without end.
        val animate = ObjectAnimator.ofFloat(
            image,
            StringDecoder.decode("", ""),
            0f,
            360.0f
        )
        animate.setDuration(800)
        animate.setInterpolator(LinearInterpolator())
        animate.repeatCount = ValueAnimator.INFINITE
        animate.start()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogScanAdLoadingBinding {
        // Uses the context's system LayoutInflater instead of the one passed in, and
        // requireContext throws if the dialog is not attached.
        return DialogScanAdLoadingBinding.inflate(
            requireContext().getSystemService(
                LayoutInflater::class.java
            ) as LayoutInflater, container, false
        )
    }

    // Drops a previously added instance before showing; failures are ignored
    override fun show(manager: FragmentManager, tag: String?) {
        // If remove or commit throws, super.show is skipped as well and the dialog is not shown.
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (_: Exception) {
        }
    }


    override fun getTrackingName(): String = trackingName

    override fun getWidth(): Int = width

    override fun getHeight(): Int = height
}
