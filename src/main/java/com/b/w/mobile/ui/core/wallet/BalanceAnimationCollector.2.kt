/*
 * Writes each Int emitted by a flow into the fragment's balanceText. The first value is set
 * directly, and later values are animated from the number already shown, so the text itself is the
 * only state kept between emissions.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import kotlinx.coroutines.flow.FlowCollector
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as WeeklyLimitManager
import app.util2.KeyBuilder
import app.util2.RatioCalculator
import app.strings.StringDecoder
import app.widget.FormattedTextUpdater

class BalanceAnimationCollector(
    private val fragment: DWalletFragment
) : FlowCollector<Int> {

    suspend fun animateBalance(targetBalance: Int) {
        val currentBalance = DWalletFragment.bindingOf(fragment).balanceText.text

        // An empty view means no value has been shown yet, so the target is divided by
        // localManager.rate and set without animation; for example, 500 over a rate of 100 gives
        // 5.
        if (currentBalance.isEmpty()) {
            val divisor = targetBalance / WeeklyLimitManager.localManager.rate
            DWalletFragment.bindingOf(fragment).balanceText.text = divisor.toString()
        } else {
            val binding = DWalletFragment.bindingOf(fragment).balanceText
            val currentText = binding.text.toString()
            val cleanedText = if (currentText.contains(StringDecoder.decode("",""))) {
                currentText.replace(StringDecoder.decode("",""), StringDecoder.decode("",""))
            } else currentText

            // With that substring removed, the shown text must parse as a Float, which becomes the
            // animation's start value.
            val floatValue = cleanedText.toFloat()
            val newValue = RatioCalculator.computeRatio(WeeklyLimitManager, targetBalance)

            // Runs for 400 ms, accelerating, from the shown value to computeRatio's result, and
            // each frame goes to FormattedTextUpdater with the view and the built key.
            val animator = ValueAnimator.ofFloat(floatValue, newValue).setDuration(400)
            val key = KeyBuilder.buildKey("","", StringBuilder(), "","", 'f')

            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(
                FormattedTextUpdater(
                    binding,
                    key
                )
            )
            animator.start()
        }
    }

    override suspend fun emit(value: Int) {
        animateBalance(value)
    }
}
