/*
 * Updates a TextView on every animation frame with the animator's current value, formatted through
 * the caller-supplied format string.
 */
package com.b.w.mob.ui.home.normal

import android.animation.ValueAnimator
import android.widget.TextView

class CountUpAnimatorListener(val view: TextView, val format: String) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue
        val formatted = String.format(format, value)
        view.text = formatted
    }
}
