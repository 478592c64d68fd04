/*
 * Holds a response's numeric code, message and optional payload; toString joins them through
 * BuilderAppends after decoded text, ending with a parenthesis.
 */
package api.response

import textutil.BuilderAppends
import app.strings.StringDecoder

data class ApiResult(
    val code: Int,
    val msg: String,
    val data: PayloadData?
) {
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode("", ""))
            BuilderAppends.append(this, code, "", "")
            BuilderAppends.append(this, msg, "", "")
            append(data)
            append(')')
        }
    }
}
