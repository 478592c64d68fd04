/*
 * Tick callback for the countdown: it writes the remaining seconds plus a decoded suffix into
 * countdownText and hides that view at zero.
 */
package com.b.w.mobile.ui.core.novice

import app.strings.StringDecoder
import app.util3.gone

/**
 * 倒计时文本设置器。
 * 用于 Countdown.launchCountdown 的 onTick 回调。
 */
internal class CountdownTextSetter(private val dialog: NoviceERewardDialog) : (Int) -> kotlin.Unit {
    override fun invoke(seconds: Int) {
        if (seconds == 0) {
            dialog.binding.countdownText.gone()
        } else {
            dialog.binding.countdownText.text = seconds.toString() + StringDecoder.decode("", "")
        }
    }
}
