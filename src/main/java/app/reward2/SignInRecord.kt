/*
 * Holds a mutable day number and money text for a sign-in entry. Its text form is a decoded
 * prefix, the day through IntTextAppender, the money and a closing parenthesis.
 */
package app.reward2

import ads.feed.IntTextAppender
import textutil.BuilderAppends
import app.strings.StringDecoder

data class SignInRecord(var day: Int = 0, var money: String = "") {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        IntTextAppender.appendIntAndText(builder, day, "", "")
        return BuilderAppends.appendAndBuild(builder, money, ')')
    }
}
