/*
 * Holds one string value and prints it after a prefix from StringDecoder, closed by a parenthesis.
 */
package app.ads

import app.strings.StringDecoder

data class CustomModel(
    val customModel: String,
) {
    override fun toString(): String {
        return StringBuilder().append(StringDecoder.decode("", ""))
            .append(customModel).append(')').toString()
    }
}
