package com.b.w.mobile.ui.core.dialog

import android.animation.Animator
import android.animation.AnimatorSet

/**
 * Starts the given animator and animator set once the observed animation ends.
 */
internal class AnimatorChainListener(
    private val first: Animator,
    private val second: AnimatorSet
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        first.start()
        second.start()
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
