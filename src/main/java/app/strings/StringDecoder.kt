package app.strings

/** The code's hidden strings pass through here unchanged: nothing is decoded. */
object StringDecoder {
    @JvmStatic
    fun decode(text: String, key: String): String = text
}
