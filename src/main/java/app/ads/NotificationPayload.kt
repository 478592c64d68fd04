package app.ads

import ads.feed.TextAppends
import app.strings.StringDecoder
import builders.ClosingAppends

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
        TextAppends.appendText(builder, deepLink, "", "")
        TextAppends.appendText(builder, coverUrl, "", "")
        TextAppends.appendText(builder, linkUrl, "", "")
        TextAppends.appendText(builder, channel, "", "")
        return ClosingAppends.appendString(builder, taskId, ')')
    }
}
