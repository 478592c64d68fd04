package androidx.core.timer

import android.os.CountDownTimer

/**
 * A count-down of [totalMillis] that ticks every [intervalMillis] and can be paused and resumed (written from
 * MusicTimerDetailActivity: start() begins or resumes, pause() keeps the remaining time, release() cancels).
 */
class CountDownTimerImpl(private val totalMillis: Long, private val intervalMillis: Long) {
    private var listener: OnTimerListener? = null
    private var remaining = totalMillis
    private var timer: CountDownTimer? = null

    fun setOnTimerListener(listener: OnTimerListener?) {
        this.listener = listener
    }

    fun isRunning(): Boolean = timer != null

    fun start() {
        if (timer != null) return
        if (remaining <= 0L) remaining = totalMillis
        timer = object : CountDownTimer(remaining, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                remaining = 0L
                timer = null
                listener?.onFinish()
            }
        }.start()
    }

    fun pause() {
        timer?.cancel()
        timer = null
    }

    fun cancel() {
        pause()
        remaining = totalMillis
        listener?.onCancel()
    }

    fun release() {
        timer?.cancel()
        timer = null
        listener = null
    }
}
