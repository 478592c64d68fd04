/*
 * Builds unstarted ObjectAnimator instances that jiggle a View. One slides it sideways by a
 * distance read from resources. The other pulses its scale while rocking its rotation. Each call
 * returns a new animator bound to the given view, and the caller starts and ends it. shake simply
 * delegates to shakeWithFactor with a factor of 1.
 */
package app.animation

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.b.w.mobile.ui.core.R

/**
 * Holds no state, so repeated calls share nothing but the code.
 */
object ShakeAnimator {

    /** The animator itself, for callers that reach it as `ShakeAnimator.instance`. */
    val instance: ShakeAnimator get() = this

    /**
     * Translation flips between minus and plus the offset at fractions 0.16 apart, giving three
     * full left-right swings. It starts and ends at 0, so the view returns to its laid-out
     * position. With the 500 ms duration, the first extreme lands at 50 ms.
     */
    fun shakeHorizontally(target: View): ObjectAnimator {
        // getDimension returns a float already converted to pixels for the screen density.
        val shakeOffsetPixels = target.resources.getDimension(R.dimen.K18mKmmmm1)
        return ObjectAnimator.ofPropertyValuesHolder(
            target,
            PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeOffsetPixels),
                Keyframe.ofFloat(0.26f, shakeOffsetPixels),
                Keyframe.ofFloat(0.42f, -shakeOffsetPixels), // Second shake
                Keyframe.ofFloat(0.58f, shakeOffsetPixels),
                Keyframe.ofFloat(0.74f, -shakeOffsetPixels), // Third shake
                Keyframe.ofFloat(0.9f, shakeOffsetPixels),
                Keyframe.ofFloat(1f, 0f)
            )
        ).setDuration(500L)
    }

    /**
     * You can use shake animation as follow
     * private val shakeAnimator = ShakeAnimator.shake(targetView)
     * startAnimation: shakeAnimator.start()
     * stopAnimation:  shakeAnimator.end()
     */
    fun shake(target: View): ObjectAnimator? = shakeWithFactor(target, 1f)

    /**
     * Scale dips to 0.9 until 20% of the run, holds at 1.1 from 30% to 90%, then returns to 1.
     * Both axes share these keyframes, so the aspect ratio stays fixed. Rotation alternates ±3
     * degrees times shakeFactor: a factor of 2 gives ±6 degrees, and 0 leaves only the scale
     * pulse.
     */
    fun shakeWithFactor(target: View, shakeFactor: Float): ObjectAnimator {
        // All three holders share one animator and its 1000 ms duration, so scale and rotation
        // stay in step.
        return ObjectAnimator.ofPropertyValuesHolder(
            target,
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0.0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1.0f, 1f)
            ),
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1.0f, 1f)
            ),
            PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0.0f, 0f),
                Keyframe.ofFloat(0.1f, -3f * shakeFactor),
                Keyframe.ofFloat(0.2f, -3f * shakeFactor),
                Keyframe.ofFloat(0.3f, 3f * shakeFactor),
                Keyframe.ofFloat(0.4f, -3f * shakeFactor),
                Keyframe.ofFloat(0.5f, 3f * shakeFactor),
                Keyframe.ofFloat(0.6f, -3f * shakeFactor),
                Keyframe.ofFloat(0.7f, 3f * shakeFactor),
                Keyframe.ofFloat(0.8f, -3f * shakeFactor),
                Keyframe.ofFloat(0.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1.0f, 0f)
            )
        ).setDuration(1000L)
    }
}
