package app.context

import android.util.Log
import app.strings.StringDecoder

class AppLogger {
    fun verbose(message: String) {
        if (enabled) {
            Log.v(TAG, message)
        }
    }

    fun debug(message: String) {
        if (enabled) {
            Log.d(TAG, message)
        }
    }

    fun info(message: String) {
        if (enabled) {
            Log.i(TAG, message)
        }
    }

    fun warn(message: String) {
        if (enabled) {
            Log.w(TAG, message)
        }
    }

    fun error(message: String) {
        if (enabled) {
            Log.e(TAG, message)
        }
    }

    fun errorWithThrowable(message: String, throwable: Throwable?) {
        if (enabled) {
            Log.e(TAG, message, throwable)
        }
    }

    companion object {

        val instance = AppLogger()

        private var enabled: Boolean = false

        private val TAG = StringDecoder.decode("", "")

        fun setEnabled(enabled: Boolean) {
            AppLogger.enabled = enabled
        }

        fun isEnabled(): Boolean {
            return enabled
        }
    }

}
