/*
 * Wraps a single integer coin amount; getValue returns it unchanged and toString builds text
 * ending in a closing parenthesis.
 */
package api.response

import app.strings.StringDecoder
import textutil.BuilderAppends

internal
data class Coin(val coinNum: Int) {
    fun getValue(): Int {
        return coinNum
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(StringDecoder.decode("", ""))
        return BuilderAppends.appendAndBuild(sb, coinNum, ')')
    }
}
