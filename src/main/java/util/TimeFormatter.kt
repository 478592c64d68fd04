package util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/** Countdown ticks for the wallet's fake-progress dialogs. */
object TimeFormatter {
    /** Emits the remaining count [count] times (count-1 … 0), one every [duration]. */
    fun countdownFlow(duration: Duration, count: Int): Flow<Int> = flow {
        var remaining = count
        while (remaining > 0) {
            delay(duration)
            remaining--
            emit(remaining)
        }
    }
}
