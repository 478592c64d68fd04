package app.logsettings

import app.context.AppLogger

/** Log output settings; only printing on or off takes effect here. */
object LogSettings {
    fun configure(printable: Boolean, saveToFile: Boolean, level: Int) {
        AppLogger.setEnabled(printable)
    }
}
