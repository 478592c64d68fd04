/*
 * Wraps a coin count and renders it as a decoded prefix, the number and a closing parenthesis.
 */
package app.config2

import textutil.BuilderAppends
import app.strings.StringDecoder

data class CoinAmount(val coinNum: Int) {
    override fun toString(): String =
        BuilderAppends.appendAndBuild(StringBuilder().append(StringDecoder.decode("", "")), coinNum, ')')
}
