/*
 * Dialog fragment that manages its own dismissal and hosts reward-ad content. Callers can shrink
 * the root view to nothing and then hide, hide after a short delay, get an ad-load listener that
 * shows a loaded ad inside the content layout and reports the reward once it is displayed, or
 * start a loop that passes window-focus changes to updateFocus. Each of these runs in
 * lifecycleScope, so pending delays and the focus loop stop when the fragment's lifecycle is
 * destroyed.
 */
package com.b.w.mobile.ui.core.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import app.error.AdErrors
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import adload.AdLoadCallback as AdLoadListener
import app.context.AppLogger
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CommonProgressRPBDialog : BaseVBDialogFragment<DialogCommonProgressRpbBinding>() {

    /**
     * Both axes animate together from their current scale to 0 over 1000 ms, and hide() is
     * requested only when the set ends.
     */
    fun playScaleOutAnimation() {
        val animatorSet = AnimatorSet()

        val scaleXAnimator: ValueAnimator = ObjectAnimator.ofFloat(
            binding.root,
            "scaleX",
            0.0f
        )
        val scaleYAnimator: ValueAnimator = ObjectAnimator.ofFloat(
            binding.root,
            "scaleY",
            0.0f
        )

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                lifecycleScope.launch {
                    hide()
                }
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        animatorSet.duration = 1000
        animatorSet.start()
    }

    /**
     * Uses the same 100 ms delay before hide() as showRewardAd.
     */
    fun hideAfterDelay() {
        lifecycleScope.launch {
            delay(100L)
            hide()
        }
    }

    /**
     * Schedules hide() 100 ms after the call, whether or not the ad ever loads, and returns a
     * listener for the caller to pass to an ad load.
     */
    fun showRewardAd(taskCompletedMessage: TaskInfo): AdLoadListener {
        lifecycleScope.launch {
            delay(100L)
            hide()
        }
        return object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                // Showing waits until the fragment is at least resumed, so an ad that loads while
                // the fragment is paused is shown only on resume.
                lifecycleScope.launchWhenResumed {
                    val activity = activity
                    // With no attached activity, the loaded ad is dropped without being shown.
                    if (activity != null) {
                        // The ad is shown inside the dialog's content layout
                        adFlyweight.show(activity, binding.clContent, object : AdListener {
                            override fun onAdClicked() {}

                            override fun onAdClosed() {}

                            override fun onAdError(adError: AdErrors) {
                            }

                            override fun onAdShown(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                AdParamChecks.check(
                                    "", "", uuid, "",
                                    "", adId, "",
                                    "", requestId
                                )
                                // The reward is reported with the task's id only on the shown
                                // event, not on load or click.
                                onRewardAdShown(taskCompletedMessage.taskId)
                            }
                        })
                    }
                }
            }

            /**
             * A failed load does nothing here.
             */
            override fun onAdLoadFailed() {}
        }
    }

    fun watchWindowFocus() {
        // Polls the window focus every 333 ms and reports each change
        lifecycleScope.launch {
            delay(333L)
            // The loop never exits by itself and stops only when lifecycleScope is cancelled.
            while (true) {
                val hasWindowFocus = binding.clContent.hasWindowFocus()
                AppLogger.instance.log(
                    StringDecoder.decode("", "") + hasWindowFocus
                            + StringDecoder.decode("", "") + windowFocused
                )
                // Only transitions are forwarded. With windowFocused false and a poll returning
                // true, updateFocus(true) runs once and the stored value becomes true, so later
                // true polls do nothing until focus is lost. Both branches pass hasWindowFocus
                // through unchanged.
                if (windowFocused != hasWindowFocus) {
                    if (hasWindowFocus) {
                        updateFocus(true)
                    } else {
                        updateFocus(false)
                    }
                    windowFocused = hasWindowFocus
                }
                delay(333L)
            }
        }
    }
}
