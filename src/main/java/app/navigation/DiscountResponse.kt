/*
 * Holds a return code and a nullable list of discount items for display as text.
 */
package app.navigation

import textutil.BuilderAppends
import app.strings.StringDecoder

data class DiscountResponse(
    var ret_code: Int,
    var list: List<DiscountItem>?
) {
    override fun toString() = buildString {
        append(StringDecoder.decode("", ""))
        BuilderAppends.append(this, ret_code, "", "")
        // A null list appends the text null.
        append(list)
        append(')')
    }
}
