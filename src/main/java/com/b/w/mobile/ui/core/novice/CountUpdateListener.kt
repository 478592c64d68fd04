package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ConfigCache as RemoteConfig
import app.util3.AppHolder
import app.util3.visible
import kotlinx.coroutines.delay

/**
 * AnimatorListener that shows the reward amount and starts the follow-up
 * effects of the [NoviceDRewardDialog] once the amount animation ends.
 *
 * This listener performs the following:
 * - Sets the visible reward amount in the dialog, divided by the configured rate.
 * - Starts a pulse animation on the reward icon.
 * - Shows and plays the pulse view and shows the close button.
 * - Launches a countdown of 6 that reports to [NoviceDRewardDialog.onCountdownTick]
 *   and [NoviceDRewardDialog.onCountdownFinish].
 *
 * @param noviceReward The reward amount in app units.
 * @param dialog The [NoviceDRewardDialog] instance receiving the animation updates.
 */
class CountUpdateListener(private val noviceReward: Int, private val dialog: NoviceDRewardDialog) :
    Animator.AnimatorListener {

    /**
     * Called when the animation is canceled. No action is performed.
     *
     * @param animator The cancelled [Animator] instance.
     */
    override fun onAnimationCancel(animator: Animator) = Unit

    /**
     * Called when the reward amount animation ends.
     *
     * Actions performed:
     * 1. Calculates the display amount based on the configured rate; amounts that are
     *    a multiple of 100 use integer division, others a decimal value.
     * 2. Updates [NoviceDRewardDialog.binding.amountText] with that amount.
     * 3. Once the dialog is resumed, waits one second, then starts the pulse animation
     *    on the reward icon.
     * 4. Shows the pulse view and close button.
     * 5. Launches the countdown.
     *
     * @param animator The [Animator] instance that ended.
     */
    override fun onAnimationEnd(animator: Animator) {
        if (noviceReward % 100 == 0) {
            dialog.binding.amountText.setAmount(
                (noviceReward / RemoteConfig.getConfig().rate).toString()
            )
        } else dialog.binding.amountText.setAmount(
            (noviceReward.toFloat() / RemoteConfig.getConfig().rate).toString()
        )
        dialog.lifecycleScope.launchWhenResumed {
            delay(1000)
            dialog.createPulseAnimator(dialog.binding.rewardIcon).start()
            dialog.binding.pulseView.visible()
            dialog.binding.pulseView.playAnimation()
            dialog.binding.closeButton.visible()
            AppHolder.launchCountdown(
                6, dialog.lifecycleScope,
                dialog::onCountdownTick, onFinish = dialog::onCountdownFinish
            )
        }
    }

    /**
     * Called when the animation repeats. No action is performed.
     *
     * @param animator The repeating [Animator].
     */
    override fun onAnimationRepeat(animator: Animator) = Unit

    /**
     * Called when the animation starts. No action is performed here.
     *
     * @param animator The starting [Animator].
     */
    override fun onAnimationStart(animator: Animator) = Unit
}
