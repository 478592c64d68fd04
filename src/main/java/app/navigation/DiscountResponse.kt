package app.navigation

import ads.feed.IntTextAppender
import app.strings.StringDecoder

data class DiscountResponse(
    var ret_code: Int,
    var list: List<DiscountItem>?
) {
    override fun toString() = buildString {
        append(StringDecoder.decode("", ""))
        IntTextAppender.append(this, ret_code, "", "")
        append(list)
        append(')')
    }
}
