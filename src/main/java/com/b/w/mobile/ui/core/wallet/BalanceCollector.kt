/*
 * Collects balance values from a flow and shows them in the fragment's balance view. The first
 * value is written directly as the amount divided by the local manager's rate. Later values
 * animate from the number currently displayed to a target computed by RatioCalculator, and a
 * FormattedTextUpdater writes each animation frame into the view.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ConfigStore
import app.strings.StringDecoder
import app.util2.KeyBuilder
import app.util2.RatioCalculator
import app.widget.FormattedTextUpdater
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import kotlinx.coroutines.flow.FlowCollector

class BalanceCollector(private val fragment: CWalletFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        animateBalance(value)
    }

    suspend fun animateBalance(balanceAmount: Int) {
        val binding = fragment.binding

        // An empty view means nothing has been shown yet, so the value is set without animation
        // and the method returns early.
        if (binding.balanceView.text.isEmpty()) {
            binding.balanceView.text = (balanceAmount / ConfigStore.instance.localManager.rate).toString()
            return
        }

        val balanceView = binding.balanceView

        val currentText = balanceView.text.toString()
        // A decoded substring is replaced before the text is parsed with toFloat, which throws if
        // the remaining text is not numeric.
        val currentAmount = when {
            currentText.contains(StringDecoder.decode("", "")) ->
                currentText.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            else -> currentText
        }

        val targetAmount = RatioCalculator.computeRatio(ConfigStore.instance, balanceAmount)

        // Runs for 400 ms with an accelerating curve from the shown value to the target.
        val animation = ValueAnimator.ofFloat(currentAmount.toFloat(), targetAmount)
        animation.duration = 400

        val separator = KeyBuilder.buildKey("", "", StringBuilder(), "", "", 'f')

        animation.interpolator = AccelerateInterpolator()
        animation.addUpdateListener(FormattedTextUpdater(balanceView, separator))

        animation.start()
    }
}
