/*
 * Calls start on the held animator whenever a watched animation ends, so listening on that same
 * animator makes it play again after each end.
 */
package com.b.w.mob.ui.home.normal

import android.animation.Animator
import android.animation.ValueAnimator

class AnimatorEndRestarter(
    private val animator: ValueAnimator
) : Animator. AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        animator. start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }
}
