package util

import app.util3.AppHolder
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow

/** Ticker of the step service: [AppHolder.tickFlow] under the name it calls. */
object Countdown {
    fun tick(period: Duration, initialDelay: Duration, repeatCount: Int): Flow<Unit> =
        AppHolder.tickFlow(period, initialDelay, repeatCount)
}
