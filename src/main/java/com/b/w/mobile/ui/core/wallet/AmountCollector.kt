/*
 * Shows an amount derived from each emitted integer in the activity's amount view. The first value
 * is written directly, and later values animate from the shown amount to the new one.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as AdLimitManager
import app.strings.StringDecoder
import app.util2.KeyBuilder.buildKey
import app.util2.RatioCalculator.computeRatio
import app.widget.FormattedTextUpdater
import kotlinx.coroutines.flow.FlowCollector

class AmountCollector(
    private val activity: NewWalletActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.getViewBinding().run {
            // An empty view means no amount is shown yet, so there is nothing to animate from, and
            // the text is set at once from the value divided by the configured rate.
            if (amountView.text.isEmpty()) {
                amountView.setText((value / AdLimitManager.instance.localManager.rate).toString())
            } else {
                // The shown text goes through a substring replacement before parsing, and toFloat
                // throws NumberFormatException if the result is not a number.
                val rateSting = amountView.text.toString().run {
                    if (contains(StringDecoder.decode("", ""))) {
                        replace(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    } else this
                }
                // Animate from the currently shown amount to the new one.
                ValueAnimator.ofFloat(
                    rateSting.toFloat(),
                    computeRatio(AdLimitManager.instance, value)
                ).apply {
                    duration = 400L
                    interpolator = AccelerateInterpolator()
                    // Each frame's value is written back into amountView with the format built
                    // here.
                    addUpdateListener(
                        FormattedTextUpdater(
                            amountView,
                            buildKey("", "", StringBuilder(), "", "", 'f')
                        )
                    )
                    start()
                }
            }
        }
    }
}
