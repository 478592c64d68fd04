package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.util3.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * AnimatorListener that starts the reward amount animation of the
 * [NoviceDRewardDialog] once the animation it is attached to ends.
 *
 * When that animation completes, it triggers:
 * 1. A short delay.
 * 2. Display of the reward amount view.
 * 3. A scaling animation for a "pop" effect on the reward amount.
 * 4. Attachment of a [CountUpdateListener] that shows the reward amount afterwards.
 *
 * @param dialog The [NoviceDRewardDialog] instance receiving the animation updates.
 * @param noviceReward The reward amount to be displayed.
 */
class ScaleEndListener(private val dialog: NoviceDRewardDialog, private val noviceReward: Int) :
    Animator.AnimatorListener {

    /**
     * Called when the main animation is canceled. No action is performed.
     *
     * @param animation The canceled [Animator].
     */
    override fun onAnimationCancel(animation: Animator) = Unit

    /**
     * Called when the animation ends. This launches a coroutine
     * to:
     *
     * 1. Delay 180ms.
     * 2. Show the reward amount view via [dialog.binding.amountView.visible()].
     * 3. Create and start a scaling animation for the reward amount
     *    (0.75 → 1.1 → 1.0) over 450ms.
     * 4. Add a [CountUpdateListener] to that animation.
     *
     * @param animation The [Animator] instance that ended.
     */
    override fun onAnimationEnd(animation: Animator) {
        dialog.lifecycleScope.launch {
            delay(180)
            dialog.binding.amountView.visible()
            ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                duration = 450
                interpolator = LinearInterpolator()
                addUpdateListener(ScaleUpdateListener(dialog, this))
                addListener(CountUpdateListener(noviceReward, dialog))
                start()
            }
        }
    }

    /**
     * Called when the animation repeats. No action is performed.
     *
     * @param animation The repeating [Animator].
     */
    override fun onAnimationRepeat(animation: Animator) = Unit

    /**
     * Called when the animation starts. No action is performed.
     *
     * @param animation The starting [Animator].
     */
    override fun onAnimationStart(animation: Animator) = Unit
}
