// Stand-in for Drake's Interval (com.drake.interval.Interval, "liangjingkanji/Interval"), a
// pausable countdown/tick timer; the app's copy was moved under androidx.core.timer.
// Only the members the app calls: Interval(end, period, unit), subscribe{}, finish{},
// start(), pause(), resume(), cancel(), stop(), count, end.
package androidx.core.timer

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

class Interval @JvmOverloads constructor(
    val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long = 0,
    private val initialDelay: Long = 0,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = mutableListOf<Interval.(Long) -> Unit>()
    private val finishers = mutableListOf<Interval.(Long) -> Unit>()
    private var running = false
    private var paused = false

    /** The current tick, counting from `start` to `end`. */
    var count: Long = start
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!running || paused) return
            subscribers.forEach { it(this@Interval, count) }
            if (count >= end) {
                running = false
                finishers.forEach { it(this@Interval, count) }
            } else {
                count++
                handler.postDelayed(this, unit.toMillis(period))
            }
        }
    }

    fun subscribe(block: Interval.(Long) -> Unit): Interval = apply { subscribers.add(block) }

    fun finish(block: Interval.(Long) -> Unit): Interval = apply { finishers.add(block) }

    fun start(): Interval = apply {
        handler.removeCallbacks(tick)
        count = start
        running = true
        paused = false
        handler.postDelayed(tick, unit.toMillis(initialDelay))
    }

    fun pause() {
        if (!running || paused) return
        paused = true
        handler.removeCallbacks(tick)
    }

    fun resume() {
        if (!running || !paused) return
        paused = false
        handler.postDelayed(tick, unit.toMillis(period))
    }

    /** Stops without running the finish callbacks. */
    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
    }

    /** Stops and runs the finish callbacks. */
    fun stop() {
        if (!running) return
        cancel()
        finishers.forEach { it(this, count) }
    }
}
