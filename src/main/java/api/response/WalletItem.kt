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
    // The names the wallet screens read the config by.
    val remainCount: Int get() = remain
    val coinCount: Int get() = coin
    /** Draws remaining (the C wallet's name for [remain]). */
    val extra: Int get() = remain
    val withdrawState: RewardStatus? get() = additional
    val withdrawConfig: RewardStatus? get() = additional
    val requiredProgress: Int get() = coin
    val amount: Int get() = coin
}
