package app.text

import app.strings.StringDecoder

/** Appends the hidden string ([first], [second]) and [value] to [builder]; returns the text. */
object TextBuilder {
    @JvmStatic
    fun build(first: String, second: String, builder: StringBuilder, value: Any?): String =
        builder.append(StringDecoder.decode(first, second)).append(value).toString()

    /** Same as [build]. */
    @JvmStatic
    fun appendTo(first: String, second: String, builder: StringBuilder, value: Any?): String = build(first, second, builder, value)

    /** Same as [build]. */
    @JvmStatic
    fun appendLog(first: String, second: String, builder: StringBuilder, value: Any?): String = build(first, second, builder, value)
}
