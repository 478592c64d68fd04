/*
 * Forwards a countdown request to AppHolder.launchCountdown, renaming its tick and finish
 * callbacks.
 */
package com.bw.ad

import app.util3.AppHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The guide overlay's countdown (ScanHomeFragment), on AppHolder.launchCountdown. */
object CountdownLauncher {
    /**
     * The returned Job lets the caller cancel the countdown before it finishes.
     */
    fun launchCountdown(total: Int, scope: CoroutineScope, updateText: (Int) -> Unit, onComplete: () -> Unit): Job =
        AppHolder.launchCountdown(total, scope, onTick = updateText, onFinish = onComplete)
}
