/*
 * Wraps android.util.Log behind one switch: each logger carries its own tag, and each level method
 * writes only while the enabled flag in the companion is true. log() is a shorthand for debug().
 */
package app.context

import android.util.Log
import app.strings.StringDecoder

class AppLogger(private val tag: String = TAG) {
    fun log(message: String) {
        debug(message)
    }

    fun verbose(message: String) {
        if (enabled) {
            Log.v(tag, message)
        }
    }

    fun debug(message: String) {
        if (enabled) {
            Log.d(tag, message)
        }
    }

    fun info(message: String) {
        if (enabled) {
            Log.i(tag, message)
        }
    }

    fun warn(message: String) {
        if (enabled) {
            Log.w(tag, message)
        }
    }

    fun error(message: String) {
        if (enabled) {
            Log.e(tag, message)
        }
    }

    fun errorWithThrowable(message: String, throwable: Throwable?) {
        if (enabled) {
            Log.e(tag, message, throwable)
        }
    }

    companion object {

        private val TAG = StringDecoder.decode("", "")

        @JvmField
        val instance = AppLogger()

        fun tag(tag: String): AppLogger = AppLogger(tag)

        /**
         * This flag is static and starts false, so no logger writes anything until
         * setEnabled(true) is called; one call turns every logger on or off, including those made
         * by tag().
         */
        private var enabled: Boolean = false

        fun setEnabled(enabled: Boolean) {
            AppLogger.enabled = enabled
        }

        fun isEnabled(): Boolean {
            return enabled
        }
    }

}
