/*
 * Starting after an initial 333 ms delay, logs the root window's focus every 333 ms and drives the
 * dialog countdown from focus changes.
 */
package com.b.w.mobile.ui.core.dialog

import kotlinx.coroutines.delay
import app.context.AppLogger
import app.strings.StringDecoder

internal suspend fun CommonProgressRPDialog.pollWindowFocus() {
        delay(333)
    // Polls whether the root view's window has focus and reacts whenever that changes.
        while(true) {
            val hasFocus = binding.rootLayout.hasWindowFocus()
            AppLogger.instance.log(StringDecoder.decode("", "") + hasFocus + StringDecoder.decode("", "") + dialogShown)

            // dialogShown keeps the last seen focus, so updateCountdown runs once per change; the
            // loop ends only when its coroutine is cancelled.
            if(dialogShown != hasFocus) {
                if (hasFocus)
                    updateCountdown(true)
                else
                    updateCountdown(false)

                dialogShown = hasFocus
            }
            delay(333)
        }
    }
