/*
 * Holds the WithdrawRate entries that JsonParser.parseList collects; toString formats them through
 * ListFormatter, ending with a closing parenthesis.
 */
package api.response

import app.strings.StringDecoder
import formatting.ListFormatter

internal data class ItemList(val items: List<WithdrawRate>) {
    fun getList(): List<WithdrawRate> {
        return items
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(StringDecoder.decode("", ""))
        return ListFormatter.append(sb, items, ')')
    }
}
