/*
 * Builds the listener that runs a reward dialog's follow-up sequence once a reveal animation ends.
 * After a short pause it shows the reward layer with a scale-in. When that ends, it shows progress
 * and the reward amount. A second later, while the dialog is resumed, it starts the icon and
 * reward animations and a countdown. When the countdown finishes, it clicks the confirm button.
 * All steps run in the dialog's lifecycleScope, so they stop once that scope is cancelled.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ConfigCache as RewardConfig
import app.strings.StringDecoder
import app.util3.AppHolder
import app.util3.gone
import app.util3.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The reward step used to turn noviceReward into the displayed amount is read from the config when
 * the animation ends, not when the listener is created.
 */
fun createRevealAnimatorListener(dialog: WifiNoviceRewardDialog, noviceReward: Int) =
    object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) = Unit

        override fun onAnimationEnd(animator: Animator) {
            dialog.lifecycleScope.launch {
                // The reveal ends, then there is a 180 ms pause before the reward layer appears.
                delay(180)
                dialog.binding.rewardLayer.visible()
                // The keyframes 0.75, 1.1 and 1.0 make the layer grow past full size and settle
                // back. Both axes get the same value, so it scales evenly.
                val scaleAnimator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f).apply {
                    duration = 450L
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        dialog.binding.rewardLayer.scaleX = animatedValue as Float
                        dialog.binding.rewardLayer.scaleY = animatedValue as Float
                    }

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) = Unit

                        override fun onAnimationEnd(animator: Animator) {
                            dialog.binding.progressView.visible()
                            // Whole amounts are shown without a fractional part
                            if (noviceReward % 100 == 0) {
                                dialog.binding.rewardCounter.updateAmount(
                                    (noviceReward / RewardConfig.current().rewardStep).toString()
                                )
                            } else {
                                dialog.binding.rewardCounter.updateAmount(
                                    (noviceReward.toFloat() / RewardConfig.current().rewardStep).toString()
                                )
                            }
                            // This block waits whenever the dialog is not resumed, so the
                            // one-second delay and the steps after it are held while the dialog is
                            // in the background.
                            dialog.lifecycleScope.launchWhenResumed {
                                delay(1000)
                                dialog.createIconAnimator(dialog.binding.rewardIcon)
                                    .apply { start() }
                                dialog.binding.rewardAnimation.visible()
                                dialog.binding.rewardAnimation.play()
                                dialog.binding.countdownText.visible()
                                // The countdown starts at 6. The text shows each count, and the
                                // count of 0 hides the text instead.
                                AppHolder.launchCountdown(
                                    6,
                                    dialog.lifecycleScope,
                                    onTick = { count ->
                                        if (count == 0) {
                                            dialog.binding.countdownText.gone()
                                        } else {
                                            dialog.binding.countdownText.text =
                                                count.toString() + StringDecoder.decode("", "")
                                        }
                                    },
                                    onFinish = {
                                        dialog.binding.confirmButton.run {
                                            // If the button has been made non-clickable, the end
                                            // of the countdown does nothing.
                                            if (isClickable) performClick()
                                        }
                                    }
                                )
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) = Unit

                        override fun onAnimationRepeat(animator: Animator) = Unit

                    })

                    // The animator starts only after both listeners are attached, so neither
                    // callback is missed.
                    start()
                }
            }
        }

        override fun onAnimationCancel(animator: Animator) = Unit

        override fun onAnimationRepeat(animator: Animator) = Unit
    }
