/*
 * Collects withdraw-item lists and uses the first item flagged huge as the dialog's coin target.
 * It shows the target, compares it with the wallet balance converted to coins, and sets either a
 * plain hint or a coloured shortfall message. It then fills the progress bar with the balance
 * against the target. A list with no huge item leaves every view unchanged.
 */
package com.b.w.mobile.ui.core.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.config2.TaskCenter as CounterManager
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector
import app.strings.StringDecoder
import app.widget.ColorSpan
import api.response.WalletManager
import api.response.WithdrawItem

internal class CoinCountCollector(
    private val dialog: CommonProgressRPBDialog
) : FlowCollector<List<WithdrawItem>> {

    override suspend fun emit(value: List<WithdrawItem>) {
        updateCoinCount(value)
    }

    suspend fun updateCoinCount(items: List<WithdrawItem>) {
        val hugeItem = items.firstOrNull { it.huge }
        if (hugeItem != null) {
            // Integer division drops the remainder: amount 1050 at rate 100 gives 10. A rate that
            // truncates to 0 throws ArithmeticException.
            val coinCount = hugeItem.amount / CounterManager.localManager.rate.toInt()
            dialog.binding.coinCountText.setText(coinCount.toString())

            val wallBalance = CounterManager.toCoins(WalletManager.exchangeRate.value.toFloat())
            if (wallBalance >= coinCount) {
                dialog.binding.hintText.setText(StringDecoder.decode("", ""))
            } else {
                // The shortfall is rounded half-up to two decimals, so a target of 10 with a
                // balance of 7.5 gives 2.50.
                val need = BigDecimal.valueOf(coinCount.toDouble() - wallBalance).setScale(2, RoundingMode.HALF_UP)
                val needCount = (
                    StringDecoder.decode("", "") + need + StringDecoder.decode("", "") + coinCount + ""
                )
                val spannableString = SpannableString(needCount)
                val color = Color.parseColor(StringDecoder.decode("", ""))
                val style = object : ColorSpan(color) {
                    // The span only colours the text; clicks are ignored.
                    override fun onClick(widget: View) {
                    }
                }
                // The coloured range runs from index 2 up to the first occurrence of a decoded
                // marker in the built string.
                spannableString.setSpan(
                    style,
                    2,
                    spannableString.indexOf(StringDecoder.decode("", "")),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                dialog.binding.hintText.setText(spannableString)
            }
            dialog.binding.progressBar.max = coinCount
            // The balance is truncated to whole coins for the bar, whose maximum is the coin
            // target set above.
            dialog.binding.progressBar.progress = wallBalance.toInt()
        }
    }
}
