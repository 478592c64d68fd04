/*
 * Shows each balance value that a flow emits in the fragment's balance text. The first value is
 * written at once after dividing it by the local manager's rate. Later values animate over 400 ms
 * from the number already shown to the ratio computed from the config. For that to work, the text
 * must hold a number that can be parsed.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ConfigManager
import kotlinx.coroutines.flow.FlowCollector
import app.strings.StringDecoder
import app.util2.KeyBuilder
import app.util2.RatioCalculator
import app.widget.FormattedTextUpdater

internal class BalanceTextCollector(private val fragment: NewWalletFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val tv = fragment.binding.balanceText
        // Empty text means nothing has been shown yet, so there is no start value to animate from.
        if (tv.text.isEmpty()) {
            val rate = ConfigManager.instance.getLocalManager().getRate()
            tv.text = (value / rate).toString()
        } else {
            val current = tv.text.toString()
            // A decoded substring is swapped out here because toFloat throws on text it cannot
            // parse.
            val formatted = if (current.contains(StringDecoder.decode("", ""))) {
                current.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            } else {
                current
            }
            val animator = ValueAnimator.ofFloat(
                formatted.toFloat(),
                RatioCalculator.computeRatio(ConfigManager.instance, value)
            ).apply {
                duration = 400
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    FormattedTextUpdater(
                        target = tv,
                        format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                    )
                )
                start()
            }
        }
    }
}
