package app.error

import ads.feed.BuilderAppends
import app.strings.StringDecoder
import builders.ClosingAppends

open class AdErrors(
    val errorCode: Int,
    val errorMessage: String?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        BuilderAppends.appendInt(builder, errorCode, "", "")
        return ClosingAppends.appendString(builder, errorMessage, ')')
    }
}
