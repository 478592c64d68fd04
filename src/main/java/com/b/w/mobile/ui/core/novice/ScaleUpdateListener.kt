/*
 * Scales a dialog layer evenly while an animator runs, applying one animated value to both axes.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.ValueAnimator
import androidx.constraintlayout.helper.widget.Layer

internal class ScaleUpdateListener(
    private val dialog: NoviceDRewardDialog,
    private val valueAnimator: ValueAnimator,
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val layer: Layer = dialog.accessBinding().scaleLayer
        // Reads the animator passed to the constructor, not the callback argument; its values must
        // be Floats or the cast throws.
        layer.scaleX = valueAnimator.animatedValue as Float
        dialog.accessBinding().scaleLayer.scaleY = valueAnimator.animatedValue as Float
    }
}
