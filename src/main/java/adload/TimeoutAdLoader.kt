/*
 * Adds a deadline to an ad load: init posts message 1 to the main looper after timeMills, 7000 ms
 * by default. If that message arrives uncancelled, onTimeout runs. onAdLoaded and onAdFailed first
 * cancel the timer, then call onLoaded or onTimeout unless the timer already ran.
 */
package adload

import ad.core.AdPresenter
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.context.AppLogger
import app.strings.StringDecoder

abstract class TimeoutAdLoader @JvmOverloads constructor(timeMills: Long = 7000) : AdLoadCallback {
    private val timeoutHandler: Handler
    var loaded = false
    var cancelled = false

    abstract fun onTimeout()
    abstract fun onLoaded(adFlyweight: AdPresenter)

    init {
        val mainLooper = Looper.getMainLooper()

        // Reports a timeout after timeMills unless the load finished first
        timeoutHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (!cancelled) {
                    AppLogger.instance.debug(StringDecoder.decode("","",))

                    onTimeout()
                }
                // This is set even when the timer was cancelled, so once the timer has run, a late
                // load or failure is dropped.
                loaded = true
            }
        }

        timeoutHandler.sendEmptyMessageDelayed(1, timeMills)
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        AppLogger.instance.debug(StringDecoder.decode("","",) + adFlyweight)
        cancelTimeout()
        if (!loaded) {
            onLoaded(adFlyweight)
        }
    }

    override fun onAdFailed() {
        AppLogger.instance.debug(StringDecoder.decode("","",))
        cancelTimeout()
        if (!loaded) {
            onTimeout()
        }
    }

    fun cancelTimeout() {
        cancelled = true
        // Removes the pending message by the same what value, 1, that init used when posting it.
        timeoutHandler.removeMessages(1)
    }
}
