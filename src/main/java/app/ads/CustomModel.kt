package app.ads

import app.strings.StringDecoder
import builders.ClosingAppends

data class CustomModel(
    val customModel: String,
) {
    override fun toString(): String {
        return ClosingAppends.appendString(
            StringBuilder().append(StringDecoder.decode("", "")),
            customModel, ')'
        )
    }
}
