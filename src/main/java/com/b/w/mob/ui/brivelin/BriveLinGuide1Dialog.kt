/*
 * Shows a full-screen, undimmed guide dialog that cannot be cancelled by back or outside touch.
 * Its content pops in with a scale animation, and an icon then spins with no end. Tapping the
 * content logs an event, adds BriveLinGuide2Dialog to the activity's fragment manager and
 * dismisses this dialog, so the two guides appear one after the other. BaseDialog calls
 * createBinding for the views, reads the size and dim overrides for the window, and runs initViews
 * to set up animations and clicks.
 */
package com.b.w.mob.ui.brivelin

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.view.WindowHelper
import com.b.w.mob.ui.brivelin.databinding.DialogBriveLinGuide1Binding
import com.b.w.mobile.ui.core.BaseDialog

class BriveLinGuide1Dialog : BaseDialog<DialogBriveLinGuide1Binding>() {

    override fun getTrackingName() = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBriveLinGuide1Binding {
        return DialogBriveLinGuide1Binding.inflate(inflater, container, false)
    }

    override fun getDimAmount(): Float =
        0f

    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        WindowHelper.setFullscreen(requireActivity(), statusBar = false)
        // With both cancel paths turned off, tapping the content is the only way to leave this
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 弹出动画
        ValueAnimator.ofFloat(0.2f, 1f)
            .apply {
                // Both axes get the same value, so the content grows evenly from 20% to full size.
                addUpdateListener {
                    val value = it.animatedValue as Float
                    binding.contentView.scaleX = value
                    binding.contentView.scaleY = value
                }
                // A tension of 1.3 lets the scale pass 1 briefly before it settles, all within 400
                // ms.
                interpolator = OvershootInterpolator(1.3f)
                duration = 400
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // The spin starts only when the pop-in has finished, so the two animations
                    // never run at the same time.
                    override fun onAnimationEnd(animation: Animator) {
                        // 旋转动画
                        ObjectAnimator.ofFloat(binding.iconView, StringDecoder.decode("", ""), 360f)
                            .apply {
                                // One full turn to 360 every 7000 ms at a constant speed, and
                                // RESTART with INFINITE makes it loop without reversing.
                                duration = 7000
                                interpolator = LinearInterpolator()
                                repeatMode = ValueAnimator.RESTART
                                repeatCount = ValueAnimator.INFINITE
                                start()
                            }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }

        binding.contentView.setOnClickListener {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            // The next guide is added before this one is dismissed, and the AllowingStateLoss
            // variants let both steps go through even after the activity has saved its state.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(BriveLinGuide2Dialog(), StringDecoder.decode("", ""))
                .commitAllowingStateLoss()
            dismissAllowingStateLoss()
        }
    }

}
