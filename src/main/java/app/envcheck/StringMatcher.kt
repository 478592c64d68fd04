package app.envcheck

import app.strings.StringDecoder

/**
 * The decompiled `endsWith$default(text, suffix, ignoreCase, mask, null)` calls: whether [text] ends with the hidden
 * string ([first], [second]) (file-type checks by extension; URL checks). [other] is the text passed again, and
 * [third]/[fourth] the rest of the hidden string; [mask] 2 means [ignoreCase] was left at its default.
 */
object StringMatcher {
    @JvmStatic
    fun matches(
        first: String, second: String, text: String?, third: String, fourth: String, other: String?,
        ignoreCase: Boolean, mask: Int, marker: Any?
    ): Boolean {
        val suffix = StringDecoder.decode(first, second) + StringDecoder.decode(third, fourth)
        return text?.endsWith(suffix, ignoreCase) ?: false
    }
}
