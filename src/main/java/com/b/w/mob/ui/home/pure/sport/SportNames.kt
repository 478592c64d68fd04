package com.b.w.mob.ui.home.pure.sport

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.event.ClockInEvent
import app.timer.SessionTimer
import kotlinx.coroutines.flow.MutableStateFlow

// Names the sport page uses for members that exist under other names.
internal fun SessionTimer.nextDelayMinutes(): Int = randomDelay()
internal fun DrinkLineAdapter.setSelectedIndex(index: Int) = selectIndex(index)
internal val SportViewModel.elapsedFlow: MutableStateFlow<String> get() = elapsedText

/** The action of the dialog's cancel button. */
internal fun DrinkDialog.setOnCancelListener(action: () -> Unit) {
    onCancel = action
}

/** The sport minutes of a step event (the event's one count). */
internal val ClockInEvent.minutes: Int get() = steps

/** Runs [onEvent] for each step event; [observeNewClockIn] false also replays the last one. */
internal suspend fun observeClockIn(observeNewClockIn: Boolean, onEvent: (ClockInEvent) -> Unit) {
    subscribeClockIn(!observeNewClockIn) { event -> if (event is ClockInEvent) onEvent(event) }
}

/** The weather tab needs the location permission (the page asks for it before reading the location). */
internal object LocationPermission {
    fun hasReadPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
