package app.text

import app.strings.StringDecoder

/** Two-digit zero padding of the countdown numbers (the pattern is a hidden string, e.g. `%02d`). */
object NumberFormatter {
    @JvmStatic
    fun format(pattern: String, value: Int): String {
        val format = StringDecoder.decode(pattern, "")
        return if (format.isEmpty()) value.toString().padStart(2, '0') else String.format(format, value)
    }
}
