package animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** A pulse of these views (a little larger and back, over and over), as the wallet header shows. */
fun Array<View>.createAnimator(): Animator = AnimatorSet().apply {
    playTogether(flatMap { view ->
        listOf(View.SCALE_X, View.SCALE_Y).map { property ->
            ObjectAnimator.ofFloat(view, property, 1f, 1.08f, 1f).apply { repeatCount = ValueAnimator.INFINITE }
        }
    })
    duration = 1200
}
