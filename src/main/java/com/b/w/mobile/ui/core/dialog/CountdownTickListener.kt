/*
 * On each tick, shows the ticks left (end minus count) in the countdown text; end 10 with count 4
 * shows 6.
 */
package com.b.w.mobile.ui.core.dialog

import androidx.core.timer.Interval
import com.b.w.mobile.ui.core.R

class CountdownTickListener(private val progressDialog: CommonProgressRPDialog) : (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, long: Long) {
        progressDialog.binding.countdownText.text = progressDialog.getString(R.string.countdown_format, (interval.end - interval.count))
    }
}
