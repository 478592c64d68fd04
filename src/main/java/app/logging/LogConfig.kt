package app.logging

import app.context.AppLogger

/** Turns the app's log output on or off. */
class LogConfig {
    class Builder {
        var printable = true
            private set

        fun setPrintable(printable: Boolean) = apply { this.printable = printable }
    }

    fun install(builder: Builder) {
        AppLogger.setEnabled(builder.printable)
    }

    companion object {
        val instance = LogConfig()
    }
}
