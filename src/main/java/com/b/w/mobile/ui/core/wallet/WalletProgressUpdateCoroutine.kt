/*
 * Suspending refresh of the wallet's daily ad progress after a 100 ms delay: bar, hint and title
 * use a fixed target of 5 ads, and the draw button is disabled and its animator ended when the
 * counter's zeroTime is the next day's start.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as AdDailyCounter
import kotlinx.coroutines.delay
import app.payload.ServerClock
import app.util3.truncateToDay
import api.response.WalletManager

suspend fun WalletFragment.updateWalletProgress() {
    delay(100)
    val adCount = WalletManager.adCount
    // Integer percent of 5: 3 ads give 60, 5 give 100.
    bindingOf.progressBar.progress = adCount * 100 / 5
    bindingOf.hintText.text =
        getString(R.string.progress_format, adCount, 5)
    bindingOf.titleText.text =
        getString(R.string.progress_total, 5)

    // counter reset time equals the start of the next day
    if (AdDailyCounter.instance.zeroTime == (ServerClock.elapsedMillis().truncateToDay() + 24 * 60 * 60 * 1000)) {

        bindingOf.toggleButton.setImageResource(R.drawable.btn_draw_disabled)

        bindingOf.toggleButton.isEnabled = false

        animator.end()

    } else {

        bindingOf.toggleButton.setImageResource(R.drawable.btn_draw_enabled)

        bindingOf.toggleButton.isEnabled = true

        animator.start()
    }
}
