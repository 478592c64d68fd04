package app.widget

import android.animation.ValueAnimator
import android.widget.TextView

/** Shows each animated value of a number animation in [target] through the String.format pattern [format]. */
class FormattedTextUpdater(
    private val target: TextView,
    private val format: String
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        target.text = String.format(format, animation.animatedValue)
    }
}
