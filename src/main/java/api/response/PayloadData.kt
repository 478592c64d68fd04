package api.response

import app.strings.StringDecoder
import app.text.StringBuilderOutlines

data class PayloadData(val content: String) {
    override fun toString(): String = StringBuilderOutlines.appendAndClose(
        StringBuilder().append(StringDecoder.decode("", "")), content, ')'
    )
}
