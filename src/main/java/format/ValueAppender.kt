package format

/** The last step of a decompiled toString(): [builder] + [value] + [text]. */
object ValueAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: Any?, text: String): String = builder.append(value).append(text).toString()
}
