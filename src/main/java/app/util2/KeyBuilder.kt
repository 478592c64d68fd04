package app.util2

import app.format.FormatPatterns

/** The same String.format pattern builder as [FormatPatterns], under the name the coin dialogs use. */
object KeyBuilder {
    @JvmStatic
    fun build(prefix: String, prefixKey: String, builder: StringBuilder, precision: String, precisionKey: String, conversion: Char): String =
        FormatPatterns.build(prefix, prefixKey, builder, precision, precisionKey, conversion)

    @JvmStatic
    fun buildKey(prefix: String, prefixKey: String, builder: StringBuilder, precision: String, precisionKey: String, conversion: Char): String =
        FormatPatterns.build(prefix, prefixKey, builder, precision, precisionKey, conversion)
}
