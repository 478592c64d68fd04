/*
 * Makes the prize wheel spinnable when shown by starting the bounce animator, setting canSpin and
 * making the spin button clickable. If the shared ref flag is true, it waits 700 ms in the
 * fragment's lifecycle scope and then clicks the spin button.
 */
package com.b.w.mobile.ui.pwheel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ActivityHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CanSpinActivityHandler(
    val fragment: PrizeWheelFragment,
    val ref: Ref.BooleanRef,
) : ActivityHandler {
    override fun show(activity: FragmentActivity) {
        fragment.bounceAnimator.start()
        // SpinAnimatorListener reads this flag before each replay.
        fragment.canSpin = true
        fragment.binding.spinButton.isClickable = true
        if (ref.element == true) {
            // Auto-spin shortly after the wheel becomes available
            fragment.lifecycleScope.launch {
                delay(700)
                // Read after the delay, so unchecking auto-spin during the wait prevents the
                // click.
                if (fragment.binding.autoSpinCheckBox.isChecked) {
                    fragment.binding.spinButton.performClick()
                }
            }
        }
    }
}
