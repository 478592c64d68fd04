package androidx.core.timer

/** Ticks of [CountDownTimerImpl] (the app's own timer; the package name is the app's, not AndroidX). */
interface OnTimerListener {
    fun onTick(millisUntilFinished: Long)
    fun onCancel()
    fun onFinish()
}
