/*
 * Holds an index, a day string and a state in mutable fields; toString appends the three in that
 * order.
 */
package app.streak

import app.strings.StringDecoder

data class DayRecord(
    var index: Int,
    var day: String,
    var state: Int
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("", ""))
        sb.append(index).append("").append("")
        sb.append(day).append("").append("")
        sb.append(state).append(')')
        return sb.toString()
    }

}
