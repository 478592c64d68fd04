/*
 * Waits 500 ms in the calling coroutine, then starts the animator.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import kotlinx.coroutines.delay

internal suspend fun AnimatorStartDelay(animator: ValueAnimator) {
    delay(500)
    animator.start()
}
