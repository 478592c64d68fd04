/*
 * Builds looping and one-shot scale, fade, translation and rotation animations for buttons, a
 * dialog and a hand-wave hint. Each create function returns a ValueAnimator whose update listener
 * passes the current float to an update helper, which copies it onto the view. The public wrappers
 * call the same helpers for animators built elsewhere. The shake animator instead drives view
 * properties directly through keyframes. Looping animators never stop on their own, so callers
 * must cancel them.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

object ButtonAnimations {
    /**
     * One pass of the fast pulse and both hand-wave animators; with REVERSE a full out-and-back
     * cycle takes 700 ms.
     */
    private const val SHORT_DURATION = 350L

    /**
     * The animator passed to these wrappers must produce Float values, or the cast inside the
     * helper throws ClassCastException.
     */
    fun translateView(view: View, animator: ValueAnimator) {
        updateViewTranslation(view, animator)
    }

    fun scaleView(view: View, animator: ValueAnimator) {
        updateViewScale(view, animator)
    }

    fun scaleAndFadeView(view: View, animator: ValueAnimator) {
        updateScaleAndFade(view, animator)
    }

    fun scalePulseViews(views: Array<out View>, animator: ValueAnimator) {
        updatePulseViews(views, animator)
    }

    fun scaleSlowPulseViews(views: Array<out View>, animator: ValueAnimator) {
        updateSlowPulseViews(views, animator)
    }

    fun scaleGrowViews(views: Array<out View>, animator: ValueAnimator) {
        updateGrowViews(views, animator)
    }

    fun createSlowPulseAnimator(vararg buttonViews: View): Animator =
        ValueAnimator.ofFloat(1.0f, 0.90f).apply {
            addUpdateListener { animator -> updateSlowPulseViews(buttonViews, animator) }
            // REVERSE with repeatCount -1 (infinite) swings the scale 1.0 → 0.90 → 1.0 forever,
            // shrinking the views by up to 10%.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = -1
            duration = 450L
        }

    fun updateSlowPulseViews(views: Array<out View>, animator: ValueAnimator) {
        val scaleValue = animator.animatedValue as Float
        // Every view gets the same value, so all passed buttons pulse in step.
        for (view in views) {
            view.scaleX = scaleValue
            view.scaleY = scaleValue
        }
    }

    fun createPulseAnimator(vararg buttonViews: View): Animator =
        ValueAnimator.ofFloat(1.0f, 0.90f).apply {
            addUpdateListener { animator -> updatePulseViews(buttonViews, animator) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = -1
            duration = SHORT_DURATION
        }

    fun updatePulseViews(views: Array<out View>, animator: ValueAnimator) {
        val scaleValue = animator.animatedValue as Float
        for (view in views) {
            view.scaleX = scaleValue
            view.scaleY = scaleValue
        }
    }

    /**
     * Runs once, starting at 30% size and opacity; OvershootInterpolator pushes the value briefly
     * past 1 before it settles at 1 after 300 ms.
     */
    fun createDialogShowAnimator(dialogView: View): Animator =
        ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { animator -> updateScaleAndFade(dialogView, animator) }
            interpolator = OvershootInterpolator()
            duration = 300L
        }

    fun updateScaleAndFade(view: View, animator: ValueAnimator) {
        // One value drives scale and alpha alike, so any shrink through this helper also fades the
        // view.
        with(animator.animatedValue as Float) {
            view.scaleX = this
            view.scaleY = this
            view.alpha = this
        }
    }

    /**
     * @return an animator set playing the hand's translation together with the wave's scaling
     */
    fun createHandWaveAnimator(handView: View, waveView: View): AnimatorSet {
        // The wave shrinks from full size to nothing and back, looping indefinitely.
        val animator1 = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            addUpdateListener { animator -> updateViewScale(waveView, animator) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = -1
            duration = SHORT_DURATION
        }

        // With a single value the animator runs toward 50 pixels; both axes get the same
        // translation, so the hand moves diagonally.
        val animator2 = ValueAnimator.ofFloat(50.0f).apply {
            addUpdateListener { animator -> updateViewTranslation(handView, animator) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = -1
            duration = SHORT_DURATION
        }

        return AnimatorSet().apply {
            // Both children share SHORT_DURATION and REVERSE mode, so starting them together keeps
            // hand and wave in step on every cycle.
            play(animator2).with(animator1)
        }
    }

    fun updateViewScale(view: View, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        view.scaleX = value
        view.scaleY = value
    }

    fun updateViewTranslation(view: View, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        view.translationX = value
        view.translationY = value
    }

    /**
     * Loops 1.0 → 1.1 → 1.0, enlarging views by up to 10% rather than shrinking them like the
     * pulses.
     */
    fun createGrowAnimator(vararg buttonViews: View): Animator =
        ValueAnimator.ofFloat(1.0f, 1.1f).apply {
            addUpdateListener { animator -> updateGrowViews(buttonViews, animator) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = -1
            duration = 450L
        }

    fun updateGrowViews(views: Array<out View>, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        views.forEach { it.scaleX = value; it.scaleY = value }
    }

    fun createShakeAnimator(view: View,
                            scaleSmall: Float,
                            scaleLarge: Float,
                            shakeDegrees: Float,
                            shakeDuration: Long): Animator {
        // Keyframe fractions are positions within shakeDuration: with scaleSmall 0.9, scaleLarge
        // 1.1, shakeDegrees 10 and 1000 ms, the view shrinks to 0.9 at 250 ms, reaches 1.1 at 500
        // ms and holds it until 750 ms, while rotation alternates between -10° and +10° every 100
        // ms.
        return ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0.00f, 1f),
                        Keyframe.ofFloat(0.25f, scaleSmall),
                        Keyframe.ofFloat(0.50f, scaleLarge),
                        Keyframe.ofFloat(0.75f, scaleLarge),
                        Keyframe.ofFloat(1.00f, 1f)),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0.00f, 1f),
                        Keyframe.ofFloat(0.25f, scaleSmall),
                        Keyframe.ofFloat(0.50f, scaleLarge),
                        Keyframe.ofFloat(0.75f, scaleLarge),
                        Keyframe.ofFloat(1.00f, 1f)),
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0.00f, 0f),
                        Keyframe.ofFloat(0.10f, -shakeDegrees),
                        Keyframe.ofFloat(0.20f, shakeDegrees),
                        Keyframe.ofFloat(0.30f, -shakeDegrees),
                        Keyframe.ofFloat(0.40f, shakeDegrees),
                        Keyframe.ofFloat(0.50f, -shakeDegrees),
                        Keyframe.ofFloat(0.60f, shakeDegrees),
                        Keyframe.ofFloat(0.70f, -shakeDegrees),
                        Keyframe.ofFloat(0.80f, shakeDegrees),
                        Keyframe.ofFloat(0.90f, -shakeDegrees),
                        Keyframe.ofFloat(1.00f, 0f)))
                .apply {
                    // Plays once with no repeat and ends at scale 1 and rotation 0.
                    duration = shakeDuration
                }
    }
}
