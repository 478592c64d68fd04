package logging

import app.context.AppLogger

/** Log entry point: [tag] gives a tagged [AppLogger]; [log] writes under the default tag ([Default]). */
object Logger {
    @JvmStatic
    fun tag(tag: String): AppLogger = AppLogger.tag(tag)

    @JvmStatic
    fun log(message: String) = AppLogger.instance.log(message)

    /** The default logger; [withTag] as [tag]. */
    object Default {
        fun log(message: String) = AppLogger.instance.log(message)
        fun withTag(tag: String): AppLogger = AppLogger.tag(tag)
    }
}
