/*
 * Replays an animator in a loop with pauses: after each end it waits 2600 ms in the fragment's
 * lifecycle scope and then restarts it. Start, cancel and repeat events are ignored.
 */
package com.b.w.mobile.ui.pwheel

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpinAnimatorListener(
    val fragment: PrizeWheelFragment,
    val animator: ValueAnimator
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Replay the animation after a pause while the fragment still wants it
        fragment.lifecycleScope.launch {
            delay(2600)
            // Checked after the pause, so clearing canSpin meanwhile ends the loop.
            if (fragment.canSpin) {
                animator.start()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
