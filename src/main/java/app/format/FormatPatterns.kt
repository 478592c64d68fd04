package app.format

import app.strings.StringDecoder

/**
 * Builds a String.format pattern for the count-up number texts: the decoded prefix,
 * the decoded precision, then the conversion character (e.g. `%.2f`).
 */
object FormatPatterns {
    @JvmStatic
    fun build(prefix: String, prefixKey: String, builder: StringBuilder, precision: String, precisionKey: String, conversion: Char): String =
        builder.append(StringDecoder.decode(prefix, prefixKey))
            .append(StringDecoder.decode(precision, precisionKey))
            .append(conversion)
            .toString()
}
