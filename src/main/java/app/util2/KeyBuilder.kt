package app.util2

/**
 * Builds a format pattern (decompiled `"%." + n + "f"`-style concatenation); the two leading strings are
 * hidden-string leftovers, the parts are appended to [sb] in order.
 */
object KeyBuilder {
    @JvmStatic
    fun build(tag: String, name: String, sb: StringBuilder, first: Any?, second: Any?, last: Char): String =
        sb.append(first).append(second).append(last).toString()

    @JvmStatic
    fun buildKey(tag: String, name: String, sb: StringBuilder, first: Any?, second: Any?, last: Char): String =
        build(tag, name, sb, first, second, last)
}
