/*
 * Plays a three-stage entrance sequence on the views of a `CommonProgressRPBDialog`'s binding,
 * with each stage started from the end callback of the one before. First `novice` is scaled with a
 * slight overshoot. Then `shown` appears while several text and reward views fade in. Finally,
 * after a short pause, the ad container is shown and the pulse and countdown begin. The listeners
 * share no state beyond the dialog reference they each hold.
 */
package com.b.w.mobile.ui.core.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.util3.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScaleAnimationCoroutine(private val dialog: CommonProgressRPBDialog) {
    /**
     * Only the first stage starts here, and each call runs the whole chain again, ending with a
     * fresh pulse and countdown start.
     */
    fun start() {
        dialog.binding.run {
            novice.visible()
            // Three keyframes over 600 ms give two even 300 ms segments: growing from 0.75 to 1.1,
            // then settling back to 1.
            val scaleAnimator = ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                duration = 600
                interpolator = LinearInterpolator()
                addUpdateListener(ScaleUpdateListener(dialog, this))
                addListener(FadeInAnimatorListener(dialog))
            }
            scaleAnimator.start()
        }
    }

    private class ScaleUpdateListener(private val dialog: CommonProgressRPBDialog, private val animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
        /**
         * Reads the captured animator, which is the same object passed in as `animation` because
         * the listener is registered on itself.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            dialog.binding.run {
                novice.apply {
                    scaleX = animator.animatedValue as Float
                    scaleY = animator.animatedValue as Float
                }
            }
        }
    }

    private class FadeInAnimatorListener(private val dialog: CommonProgressRPBDialog) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}

        /**
         * Begins the fade stage only once the scale stage has finished, so the views stay hidden
         * until then.
         */
        override fun onAnimationEnd(animation: Animator) {
            dialog.binding.run {
                shown.visible()
                // The fade starts at 0.3 rather than 0, so the views never start fully
                // transparent.
                val alphaAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
                    duration = 150
                    addUpdateListener(AlphaUpdateListener(dialog, this))
                    addListener(LaunchDelayedShowListener(dialog))
                }
                alphaAnimator.start()
            }
        }
    }

    private class LaunchDelayedShowListener(private val dialog: CommonProgressRPBDialog) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Runs in the dialog's `lifecycleScope`, so the 150 ms wait and what follows are
            // dropped if that scope is cancelled first.
            dialog.lifecycleScope.launch {
                delay(150)
                dialog.binding.apply {
                    adContainer.visible()
                    dialog.createPulseAnimator(iconView).start()
                    dialog.countdownInterval.start()
                }
            }
        }
    }

    private class AlphaUpdateListener(private val dialog: CommonProgressRPBDialog, private val animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            dialog.binding.apply {
                // All seven views take the same alpha on each frame.
                taskPosition.alpha = animator.animatedValue as Float
                titleView.alpha = animator.animatedValue as Float
                pendingCoins.alpha = animator.animatedValue as Float
                firstResume.alpha = animator.animatedValue as Float
                rewardListener.alpha = animator.animatedValue as Float
                subtitleView.alpha = animator.animatedValue as Float
                Companion.alpha = animator.animatedValue as Float
            }
        }
    }
}
