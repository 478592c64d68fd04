package app.widget

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

/**
 * Rolls the amount shown in this view from [from] to [to] over [duration] ms (two decimals, as the
 * reward dialogs show yuan amounts).
 */
fun TextView.computeRollTo(from: Float, to: Float, duration: Long = 700L) {
    ValueAnimator.ofFloat(from, to).setDuration(duration).apply {
        interpolator = AccelerateInterpolator()
        addUpdateListener(FormattedTextUpdater(this@computeRollTo, "%.2f"))
        start()
    }
}

/** Same as the [Long] one, for callers that pass an Int duration. */
fun TextView.computeRollTo(from: Float, to: Float, duration: Int) = computeRollTo(from, to, duration.toLong())
