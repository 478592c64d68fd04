/*
 * Runs when the dialog's countdown ends: it hides the countdown text and, only if the close view
 * is clickable, clicks it on the user's behalf.
 */
package com.b.w.mobile.ui.core.dialog

import androidx.core.timer.Interval
import app.util3.invisible

internal class CountdownFinishListener(
    private val dialog: CommonProgressRPBDialog
) : (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, tick: Long) {
        dialog.binding.countdownText.invisible()
        val view = dialog.binding.closeView
        if (view.isClickable) {
            view.performClick()
        }
    }
}
