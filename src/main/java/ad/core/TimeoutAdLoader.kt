/*
 * Ad listener that races ad events against a timer started at construction. If no click or error
 * arrives first, the timer reports error 408 to onErrorCallback. Once the timer has run, clicks
 * and errors no longer reach the abstract callbacks.
 */
package ad.core

import app.error.AdErrors
import app.context.AppLogger
import app.strings.StringDecoder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Timeout defaults to 5000 ms.
 */
abstract class TimeoutAdLoader @JvmOverloads constructor(timeMills: Long = 1000 * 5) : AdEventListener {

    private val logTag = StringDecoder.decode("", "")

    //防止超时与广告回调重复通知
    private var finished = false
    private var callbackSent = false

    private val timeoutJob: Job = GlobalScope.launch(Dispatchers.Main, CoroutineStart.LAZY) {
        delay(timeMills)
        if (!finished) {
            AppLogger.tag(logTag)
                .log(StringDecoder.decode("", ""))
            onErrorCallback(AdErrors(408, StringDecoder.decode("", "")))
        }
        // Set whether or not the error was sent, so later click or error events skip the abstract
        // callbacks.
        callbackSent = true
    }

    init {
        timeoutJob.start()
    }

    fun cancelTimeout(){
        // Set before cancelling so a timer already past its delay does not report the timeout.
        finished = true
        if (timeoutJob.isActive) {
            timeoutJob.cancel()
        }
    }

    override fun onAdShown() {
        //广告显示,默认不用操作
    }

    override fun onAdClicked() {
        AppLogger.tag(logTag)
            .log(StringDecoder.decode("", ""))
        cancelTimeout()
        if (!callbackSent) {
            onFallback()
        }
    }

    override fun onAdError(adError: AdErrors) {
        AppLogger.tag(logTag)
            .log(StringDecoder.decode("", "") + adError)
        cancelTimeout()
        if (!callbackSent) {
            onErrorCallback(adError)
        }
    }

    abstract fun onFallback()

    abstract fun onErrorCallback(adError: AdErrors)


}
