/*
 * Carries five notification strings and builds their text form: a StringDecoder prefix, then four
 * fields passed one at a time through TextAppender.appendTwoText, then taskId and a closing
 * parenthesis.
 */
package app.ads

import ads.feed.TextAppender
import app.strings.StringDecoder

data class NotificationPayload(
    val deepLink: String,
    val coverUrl: String,
    val linkUrl: String,
    val channel: String,
    val taskId: String,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        TextAppender.appendTwoText(builder, deepLink, "", "")
        TextAppender.appendTwoText(builder, coverUrl, "", "")
        TextAppender.appendTwoText(builder, linkUrl, "", "")
        TextAppender.appendTwoText(builder, channel, "", "")
        // taskId is appended directly, without the two extra string arguments the other fields
        // pass, and the parenthesis ends the text.
        return builder.append(taskId).append(')').toString()
    }
}
