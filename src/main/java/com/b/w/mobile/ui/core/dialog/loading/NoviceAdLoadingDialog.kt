/*
 * Shows a full-screen dialog whose loading image spins continuously. initViews starts the rotation
 * as soon as the views are bound, and the animator is handed to the base dialog's cancelWithView.
 * The dim amount is not overridden, so it comes from the base dialog's default.
 */
package com.b.w.mobile.ui.core.dialog.loading

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogNoviceAdLoadingBinding

class NoviceAdLoadingDialog : BaseDialog<com.b.w.mobile.ui.core.databinding.DialogNoviceAdLoadingBinding>() {

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        val image = binding.ivLoading
        startRotation(image)

    }


    fun startRotation(image: ImageView) {
        val animator = ObjectAnimator.ofFloat(image, StringDecoder.decode("", ""), 0f, 360f)
        // One full turn from 0 to 360 degrees takes 800 ms. With the linear interpolator that is a
        // constant 0.45 degrees per ms, and each infinite repeat restarts from 0.
        animator.duration = 800L // Duration in milliseconds
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
        cancelWithView(animator)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceAdLoadingBinding {
        return DialogNoviceAdLoadingBinding.inflate(requireContext().getSystemService(LayoutInflater::class.java) as LayoutInflater, container, false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Remove any previously added instance before showing again
            manager.beginTransaction().remove(this).commit()

            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }

}
