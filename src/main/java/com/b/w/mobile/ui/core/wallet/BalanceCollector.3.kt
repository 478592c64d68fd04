/*
 * Shows the wallet balance from a flow of integers in the fragment's balance view. The first value
 * is written straight in, and later values are animated from the number on screen to a new target
 * over 400 ms with an accelerating curve. FormattedTextUpdater writes each animation frame using a
 * format string built by KeyBuilder.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ServerConfig
import app.strings.StringDecoder
import app.util2.KeyBuilder
import app.util2.RatioCalculator
import app.widget.FormattedTextUpdater
import kotlinx.coroutines.flow.FlowCollector

class BalanceCollector(private val fragment: WalletFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        updateBalance(value)
    }

    private suspend fun updateBalance(balance: Int) {
        val old = fragment.binding.balanceView.text
        // Empty text means nothing has been shown yet, so there is no start value to animate from
        // and the balance divided by the local manager's rate is set directly.
        if (old.isEmpty()) {
            val manager = ServerConfig.getInstance().localManager
            val amount = balance / manager.rate
            fragment.binding.balanceView.text = amount.toString()
            return
        }

        // Animate from the currently shown value to the new one
        val oldBalance =
            fragment.binding.balanceView.text.toString().replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        val animator = ValueAnimator
            .ofFloat(
                oldBalance.toFloat(),
                RatioCalculator.computeRatio(ServerConfig.getInstance(), balance)
            )
            .setDuration(400L)
        val format = KeyBuilder.buildKey("", "", StringBuilder(), "", "", 'f')
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener(FormattedTextUpdater(fragment.binding.balanceView, format))
        animator.start()
    }

}
