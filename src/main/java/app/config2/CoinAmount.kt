package app.config2

import app.format2.IntAppender
import app.strings.StringDecoder

data class CoinAmount(val coinNum: Int) {
    override fun toString(): String =
        IntAppender.appendInt(StringBuilder().append(StringDecoder.decode("", "")), coinNum, ')')
}
