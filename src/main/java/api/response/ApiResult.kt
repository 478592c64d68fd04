package api.response

import ads.feed.BuilderAppends
import ads.feed.TextBuilderAppends
import app.strings.StringDecoder

data class ApiResult(
    val code: Int,
    val msg: String,
    val data: PayloadData?
) {
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode("", ""))
            BuilderAppends.appendIntAndText(this, code, "", "")
            TextBuilderAppends.appendTwoText(this, msg, "", "")
            append(data)
            append(')')
        }
    }
}
