package util

/** The decompiled string concatenation: [builder] + [value] + [suffix]. */
object StringConcat {
    @JvmStatic
    fun concat(builder: StringBuilder, value: Int, suffix: String): String = builder.append(value).append(suffix).toString()
}
