/*
 * Holds app-wide helpers: it hands context setup and lookup to AppContext, formats the current
 * time and second counts as text, and builds coroutine flows for a once-a-second countdown and for
 * periodic ticks. The countdown and tick flows share one loop rule: a count of -1 never ends, and
 * any other count at or below zero emits nothing.
 */
package app.util3

import app.format.IntConcat
import app.context.AppLogger
import app.strings.StringDecoder
import app.text.TextBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/* 时间小东西 */
object AppHolder {
    /** Keeps the application context ([AppContext]). */
    @JvmStatic
    fun init(context: android.content.Context) = AppContext.attach(context.applicationContext ?: context)

    @JvmStatic
    val appContext: android.content.Context get() = AppContext.appContext

    /** The application context, null before [init]. */
    @JvmStatic
    val context: android.content.Context? get() = AppContext.appContextOrNull

    /** The toast helper ([app.util3.Toaster]). */
    @JvmStatic
    val Toaster: app.util3.Toaster get() = app.util3.Toaster

    @JvmField
    val formatter: SimpleDateFormat = SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINA)

    fun formatNow(): String {
        val result = formatter.format(System.currentTimeMillis())
        AppLogger.tag(StringDecoder.decode("", ""))
            .log(TextBuilder.build("", "", StringBuilder(), result))
        return result
    }

    /**
     * Splits seconds by integer division, e.g. 3725 gives h=1, m=2, s=5; parts under 10, including
     * negatives, go through IntConcat.concat.
     */
    fun formatSeconds(secondTime: Int): String {
        val h = secondTime / 3600
        val m = secondTime % 3600 / 60
        val s = secondTime % 3600 % 60
        return (if (h >= 10) h.toString() else IntConcat.concat("", h)) + "" +
            (if (m >= 10) m.toString() else IntConcat.concat("", m)) + "" +
            (if (s >= 10) s.toString() else IntConcat.concat("", s))
    }

    fun launchCountdown(
        total: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // With total 3 this emits 2, 1, 0, one second apart, and then stops.
        return flow {
            var remaining = total
            // a total of -1 counts without end
            while (if (total != -1) remaining > 0 else true) {
                // With -1 the value is never decremented, so -1 is emitted each second.
                if (remaining > 0) remaining--
                emit(remaining)

                delay(1000L)
            }
        }.flowOn(Dispatchers.Main).onStart { onStart?.invoke() }.onCompletion {
            // Runs on normal end, on cancelling the returned Job, and on failure.
            onFinish?.invoke()
        }.onEach {
            onTick(it)
        }.launchIn(scope)
    }

    fun tickFlow(
        period: Duration,
        initialDelay: Duration = Duration.ZERO,
        repeatCount: Int
    ): Flow<Unit> = flow {
        // Waits initialDelay first; repeatCount n then gives n ticks, each followed by one period
        // wait.
        delay(initialDelay)

        var current = repeatCount
        // a repeatCount of -1 ticks without end
        while (if (repeatCount != -1) current > 0 else true) {
            if (current > 0) current--

            emit(Unit)
            delay(period)
        }
    }
}
