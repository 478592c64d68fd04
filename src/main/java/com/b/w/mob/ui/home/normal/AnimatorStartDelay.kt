/*
 * Waits one second, then starts the animator; cancelling the caller during the wait skips the
 * start.
 */
package com.b.w.mob.ui.home.normal

import android.animation.ValueAnimator
import kotlinx.coroutines.delay

suspend fun AnimatorStartDelay(animator: ValueAnimator) {
    delay(1000)
    animator. start()
}
