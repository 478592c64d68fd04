/*
 * Shows a full-screen wait dialog that does not dim the screen behind it, cannot be dismissed by
 * the user, and closes itself when a countdown ends. initViews first plays a short pop-in on the
 * pulse view. Only when that pop-in finishes do the endless spinner rotation and text fade loops
 * start. At the same time, a countdown flow advances the progress bar one step per emission and
 * dismisses the dialog when it completes. onResume reapplies fullscreen mode each time the dialog
 * returns to the foreground.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import util.TimeFormatter
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogWithdrawWaitBinding
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WithdrawWaitDialog : BaseDialog<DialogWithdrawWaitBinding>() {
    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    /**
     * Zero dim keeps the screen behind the dialog fully visible.
     */
    override fun getDimAmount(): Float =
        0.0f

    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        // Back press and outside taps are both disabled, so the countdown's completion is the only
        // path here that closes the dialog.
        setCanceledOnTouchOutside(false)
        isCancelable = false

        val spinnerAnim =
            ValueAnimator.ofFloat(360f).apply {
                addUpdateListener { anim ->
                    val angle = anim.animatedValue as Float
                    binding.spinnerView.rotation = angle
                }

                interpolator = LinearInterpolator()
                duration = 3000 // 转一圈的时间
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }

        val pulseAnim =
            ValueAnimator.ofFloat(0.2f, 1f).apply {
                addUpdateListener { anim ->
                    val scale = anim.animatedValue as Float
                    binding.titleText.alpha = scale
                    binding.subtitleText.alpha = scale
                    binding.hintText.alpha = scale
                }

                duration = 800
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
        cancelWithView(spinnerAnim, pulseAnim)

        val introAnim =
            ValueAnimator.ofFloat(0.3f, 1f).apply {
                addUpdateListener { anim ->
                    val value = anim.animatedValue as Float
                    binding.pulseView.apply {
                        scaleX = value
                        scaleY = value
                        alpha = value
                    }
                }

                // The overshoot makes the pulse view briefly grow past full size before it settles
                // at 1.
                interpolator = OvershootInterpolator()
                duration = 300

                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit

                        // The loops start only after the intro ends normally; the cancel callback
                        // does nothing, so a cancelled intro leaves them stopped.
                        override fun onAnimationEnd(animation: Animator) {
                            spinnerAnim.start()
                            pulseAnim.start()
                        }

                        override fun onAnimationRepeat(animation: Animator) = Unit

                        override fun onAnimationCancel(animation: Animator) = Unit
                    },
                )
            }

        introAnim.start()

        // Each emission shows 100 minus the remaining count and then decrements that count, so the
        // first emission shows 0, the second shows 1, and so on.
        var  progress = 100
        lifecycleScope.launch (Dispatchers.IO){
            // launchIn collects in lifecycleScope, whose dispatcher is the main thread, not IO, so
            // the progress bar is updated on the main thread.
            TimeFormatter
                .countdownFlow(duration = 30.toDuration(DurationUnit.MILLISECONDS), count = progress)
                .onEach {
                    binding.progressBar.progress = 100 -progress
                    progress--
                }.onCompletion {
                    // Allowing state loss lets the dialog close without an exception even if the
                    // host's state has already been saved.
                    dismissAllowingStateLoss()
                }.launchIn(lifecycleScope)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = DialogWithdrawWaitBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance() = WithdrawWaitDialog()
    }

    override fun onResume() {
        super.onResume()
        // Fullscreen mode is set again on every resume, not only on first show.
        WindowHelper.setFullscreen(requireActivity(), true)
    }
}
