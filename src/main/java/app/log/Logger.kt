package app.log

import app.context.AppLogger

/** Log entry point: `Logger.Log.tag(t).log(msg)`. */
object Logger {
    object Log {
        @JvmStatic
        fun tag(tag: String): AppLogger = AppLogger.tag(tag)
    }
}
