/*
 * Plays the opening of a novice reward dialog through its view binding. It shows views in stages
 * and starts animators with short delays between them. Three listener classes can chain animations
 * by starting a pair of animators when another ends. binding must be assigned before either
 * suspend function runs.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import android.animation.ObjectAnimator
import com.b.w.mobile.databinding.DialogNoviceCRewardBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.createAdLoadingDialog
import kotlinx.coroutines.delay
import app.config2.TaskManager
import app.util3.gone
import app.util3.visible

internal class NoviceCRewardDialog {

    /**
     * Because this is lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogNoviceCRewardBinding

    /**
     * This is an object that can be passed wherever a () -> BaseDialog<*> factory is expected, and
     * each call delegates to createAdLoadingDialog.
     */
    private object DialogProvider : () -> BaseDialog<*> {
        override fun invoke(): BaseDialog<*> = createAdLoadingDialog()
    }

    private class AnimationEndStarterA(
        private val first: ObjectAnimator,
        private val second: ObjectAnimator
    ) : Animator.AnimatorListener {
        /**
         * Both animators start together as soon as the watched animation ends. On Android,
         * cancelling an Animator also calls onAnimationEnd, so cancellation starts them too.
         */
        override fun onAnimationEnd(animation: Animator) { first.start(); second.start() }
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    private class AnimationEndStarterB(
        private val first: ObjectAnimator,
        private val second: ObjectAnimator
    ) : Animator.AnimatorListener {
        /**
         * Same chaining behaviour as AnimationEndStarterA.
         */
        override fun onAnimationEnd(animation: Animator) { first.start(); second.start() }
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    private class AnimationEndStarterC(
        private val first: ObjectAnimator,
        private val second: ObjectAnimator
    ) : Animator.AnimatorListener {
        /**
         * Same chaining behaviour as AnimationEndStarterA.
         */
        override fun onAnimationEnd(animation: Animator) { first.start(); second.start() }
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    // Swaps the visible views, then starts the opening animations in short stages.
    private suspend fun runOpenAnimation(
        openPullAnim: ObjectAnimator,
        openAlphaAnim: ObjectAnimator,
        bottomAlphaAnim: ObjectAnimator
    ) {
        // delay suspends rather than blocks, so cancelling the calling coroutine here stops the
        // whole sequence before any view changes.
        delay(100)
        binding.hiddenView.gone()
        binding.pullView.visible()
        binding.alphaView.visible()
        binding.bottomView.visible()
        binding.bottomAlphaView.visible()
        delay(50)

        openPullAnim.start()
        openAlphaAnim.start()
        // bottomAlphaAnim starts last. The steps add up as 100 + 50 + 50, so all three run about
        // 200 ms after the call.
        delay(50)
        bottomAlphaAnim.start()
    }

    private suspend fun runDelayedClose() {
        delay(200)
        // If the coroutine is cancelled during the 200 ms wait, play is never called.
        binding.rewardView.play()
    }

    private fun runDialogTask() {
        // Only the flag true is forwarded, and no binding or animator state is touched.
        TaskManager.sync(true)
    }
}
