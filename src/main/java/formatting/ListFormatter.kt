package formatting

/** toString helper of decompiled data classes: appends the list and the closing character. */
object ListFormatter {
    @JvmStatic
    fun append(sb: StringBuilder, items: List<*>?, end: Char): String {
        sb.append(items)
        sb.append(end)
        return sb.toString()
    }
}
