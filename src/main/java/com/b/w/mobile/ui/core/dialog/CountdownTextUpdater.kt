/*
 * On each tick, writes the remaining count (interval end minus current count) into the countdown
 * text through a format string, so end 5 and count 2 shows 3.
 */
package com.b.w.mobile.ui.core.dialog

import androidx.core.timer.Interval
import com.b.w.mobile.ui.core.R

internal class CountdownTextUpdater(
    private val dialog: CommonProgressRPBDialog
) : (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, tick: Long) {
        dialog.binding.countdownText.text = dialog.getString(
            R.string.countdown_format,
            (interval.end - interval.count).toString()
        )
    }
}
