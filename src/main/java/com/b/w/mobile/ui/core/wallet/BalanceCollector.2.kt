/*
 * Collects integer balance values from a flow and shows them in the wallet activity's balance
 * view. The first value is written as plain text after dividing it by the rate of TaskLimiter's
 * local manager. Each later value starts a 400 ms accelerating animation from the number now on
 * screen to a target from RatioCalculator, and FormattedTextUpdater writes each frame using a
 * format built by KeyBuilder.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.config2.TaskLimiter
import app.strings.StringDecoder
import app.util2.KeyBuilder
import app.util2.RatioCalculator
import app.widget.FormattedTextUpdater
import kotlinx.coroutines.flow.FlowCollector

class BalanceCollector(private val activity: DWalletActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        animateBalance(value)
    }

    private fun animateBalance(value: Int) {
        val transition = activity.getViewBinding().balanceView
        // The first value is shown directly; later values animate from the amount currently displayed.
        if (transition.text.isEmpty()) {
            val rewardVR = (value / TaskLimiter.instance.localManager.rate).toString()
            transition.text = rewardVR
        } else {
            val lastRewardVR = activity.getViewBinding().balanceView.text.toString()
            // A decoded substring is removed from the shown text so that toFloat can parse it. Any
            // other non-numeric text makes toFloat throw NumberFormatException.
            val lastRewardVR2 = if (lastRewardVR.contains(StringDecoder.decode("", ""))) lastRewardVR.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")) else lastRewardVR
            val animator = ValueAnimator.ofFloat(lastRewardVR2.toFloat(), RatioCalculator.computeRatio(TaskLimiter.instance, value))
                .setDuration(400L)
            val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(FormattedTextUpdater(transition, format))
            animator.start()
        }
    }
}
