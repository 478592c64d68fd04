package api.response

import app.strings.StringDecoder
import formatting.ValueFormatter

internal
data class Coin(private val coinNum: Int) {
    fun getValue(): Int {
        return coinNum
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(StringDecoder.decode("", ""))
        return ValueFormatter.append(sb, coinNum, ')')
    }
}
