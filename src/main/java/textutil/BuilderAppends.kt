package textutil

import app.strings.StringDecoder

/** The toString() builders' helper: each appends a value and then a hidden piece of text or a closing character. */
object BuilderAppends {
    /** Appends [value], then the text StringDecoder.decode([b], [salt]). */
    @JvmStatic
    fun append(sb: StringBuilder, value: Any?, b: String, salt: String) {
        sb.append(value)
        sb.append(StringDecoder.decode(b, salt))
    }

    /** [append] for an Int value. */
    @JvmStatic
    fun appendIntAndText(sb: StringBuilder, value: Int, b: String, salt: String) = append(sb, value, b, salt)

    /** Appends [value], the quote [quote], then the text StringDecoder.decode([b], [salt]). */
    @JvmStatic
    fun appendPart(sb: StringBuilder, value: Any?, quote: Char, b: String, salt: String) {
        sb.append(value)
        sb.append(quote)
        sb.append(StringDecoder.decode(b, salt))
    }

    /** Appends [value] and the closing [end], and returns the built text. */
    @JvmStatic
    fun appendAndBuild(sb: StringBuilder, value: Any?, end: Char): String {
        sb.append(value)
        sb.append(end)
        return sb.toString()
    }

    /** Returns [sb] with the text StringDecoder.decode([b], [salt]) and then [value] appended. */
    @JvmStatic
    fun join(b: String, salt: String, sb: StringBuilder, value: Any?): String {
        sb.append(StringDecoder.decode(b, salt))
        sb.append(value)
        return sb.toString()
    }
}
