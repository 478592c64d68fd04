package app.format

/** `prefix + value` (the decompiled string concatenation; the prefix is a hidden string). */
object IntConcat {
    @JvmStatic
    fun concat(prefix: String, value: Int): String = prefix + value
}
