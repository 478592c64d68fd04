package logger

import app.context.AppLogger

/** Debug log line (= [AppLogger]). */
object Logger {
    @JvmStatic
    fun log(message: String) = AppLogger.instance.log(message)
}
