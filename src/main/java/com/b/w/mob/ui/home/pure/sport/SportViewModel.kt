/*
 * Holds an elapsed-time text flow that a timer job refreshes from a start timestamp until
 * stopTimer cancels the job.
 */
package com.b.w.mob.ui.home.pure.sport

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.strings.StringDecoder
import app.timer.SessionTimer
import app.util3.AppHolder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class SportViewModel(application: Application) : BaseViewModel(application) {
    val elapsedText = MutableStateFlow(StringDecoder.decode("", ""))
    private var timerJob: Job? = null

    fun startTimer(fromEpochMs: Long) {
        // Only one timer runs at a time. Later calls are ignored, even with a different start
        // time, until stopTimer clears the job.
        if (timerJob != null) return
        timerJob = AppHolder.launchCountdown(-1, viewModelScope, {
            // For example, a start 90000 ms before now gives a duration of 90000.
            val duration = System.currentTimeMillis() - fromEpochMs
            elapsedText.value = SessionTimer.formatDuration(duration)
        })
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
        elapsedText.value = StringDecoder.decode("", "")
    }
}
