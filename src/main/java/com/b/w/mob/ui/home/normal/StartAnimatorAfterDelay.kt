/*
 * Waits 400 ms, then starts the animator; cancelling during the wait skips the start.
 */
package com.b.w.mob.ui.home.normal

import android.animation.ValueAnimator
import kotlinx.coroutines.delay

internal suspend fun startAnimatorAfterDelay(animator: ValueAnimator) {
    delay(400)
    animator.start()
}
