/*
 * Base error type that pairs a numeric code with an optional message; toString writes a
 * StringDecoder prefix, the code, then the message and a parenthesis through BuilderAppends.
 */
package app.error

import textutil.BuilderAppends
import app.strings.StringDecoder

open class AdErrors(
    val errorCode: Int,
    val errorMessage: String?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        BuilderAppends.append(builder, errorCode, "", "")
        return BuilderAppends.appendAndBuild(builder, errorMessage, ')')
    }
}
