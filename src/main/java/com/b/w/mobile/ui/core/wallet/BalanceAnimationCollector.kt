/*
 * Collects balance updates and shows them in balanceView. The first value is written directly
 * after dividing it by the local rate. Later values animate over 400 ms, with an accelerating
 * curve, from the number currently shown to AppConfig.computeRatio(value). FormattedTextUpdater
 * writes each frame.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as AppConfig
import app.strings.StringDecoder
import app.util2.KeyBuilder
import app.util2.computeRatio
import app.widget.FormattedTextUpdater
import kotlinx.coroutines.flow.FlowCollector

class BalanceAnimationCollector(
    private val activity: CWalletActivity,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        animateBalance(value)
    }

    private suspend fun animateBalance(value: Int) {
        val viewBinding = activity.viewBinding

        // Empty text means nothing has been shown yet, so there is no start value to animate from.
        if (viewBinding.balanceView.text.isEmpty()) {
            val rate = AppConfig.localManager.rate
            viewBinding.balanceView.text = (value / rate).toString()
        } else {
            val textView = viewBinding.balanceView
            val initialText = textView.text.toString()

            // The shown text may hold a decoded substring, which is swapped out first because
            // toFloat throws NumberFormatException on text it cannot parse.
            val balanceText =
                if (initialText.contains(StringDecoder.decode("", ""))) {
                    initialText.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                } else {
                    initialText
                }

            val startValue = balanceText.toFloat()
            val targetValue = AppConfig.computeRatio(value)

            val valueAnimator =
                ValueAnimator
                    .ofFloat(startValue, targetValue)
                    .setDuration(400)

            val suffix = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
            valueAnimator.run {
                interpolator = AccelerateInterpolator()
                addUpdateListener(FormattedTextUpdater(textView, suffix))
                start()
            }
        }
    }
}
