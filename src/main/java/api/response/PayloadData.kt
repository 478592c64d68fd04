/*
 * Wraps one content string; toString places it after decoded text, closing with a parenthesis.
 */
package api.response

import app.strings.StringDecoder
import textutil.BuilderAppends

data class PayloadData(val content: String) {
    override fun toString(): String = BuilderAppends.appendAndBuild(
        StringBuilder().append(StringDecoder.decode("", "")), content, ')'
    )
}
