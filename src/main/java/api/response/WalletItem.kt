package api.response

import textutil.BuilderAppends
import app.strings.StringDecoder

data class WalletItem(
    val coin: Int, var remain: Int,
    val additional: RewardStatus?,
) {
    override fun toString(): String = buildString {
        append(StringDecoder.decode("", ""))
        BuilderAppends.appendIntAndText(this, coin, "", "")
        BuilderAppends.appendIntAndText(this, remain, "", "")
        append(additional)
        append(')')
    }
}
