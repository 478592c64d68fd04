/*
 * Chains animations: when the observed animator ends, it starts the given animator and animator
 * set, then asks AdManager to request an ad. Start, cancel and repeat callbacks do nothing.
 */
package com.b.w.mobile.ui.core.dialog

import adload.AdManager
import android.animation.Animator
import android.animation.AnimatorSet

class ChainedAnimatorListener(
    private val animatorStart: Animator,
    private val animatorSet: AnimatorSet,
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        animatorStart.start()
        animatorSet.start()
        AdManager.getInstanceLazy()
            .requestAd(2000)
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
