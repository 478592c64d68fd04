/*
 * Refreshes the progress dialog's ad-count views after a 100 ms pause: the bar, the count tip and
 * a status line. The status line becomes plain decoded text once five ads are reached, or a
 * two-colored remaining-count message otherwise.
 */
package com.b.w.mobile.ui.core.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import api.response.WalletManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.delay

class CoinEventHandler(private val progressDialog: CommonProgressRPDialog) {

    suspend fun handle() {
        delay(100)
        val adCount = WalletManager.getAdCount()
        // Integer math against a target of five: 3 ads gives 300 / 5 = 60, and counts above five
        // push past 100.
        progressDialog.binding.progressBar.progress = (adCount * 100) / 5
        progressDialog.binding.tipText.text = progressDialog.getString(R.string.progress_count_format, adCount, 5)

        if (adCount >= 5) {
            progressDialog.binding.statusText.text = StringDecoder.decode("", "")
        } else {
            // Clamped at zero; with 2 ads this is 3.
            val remaining = (5 - adCount).coerceAtLeast(0)
            val spannable = SpannableString(progressDialog.getString(R.string.remaining_count_format, remaining))
            // Color the text from index 2 up to the marker, then the text after the marker
            val colorNumber = Color.parseColor(StringDecoder.decode("", ""))
            spannable.setSpan(PrefixColorSpan(colorNumber), 2, spannable.indexOf(StringDecoder.decode("", "")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val colorId = Color.parseColor(StringDecoder.decode("", ""))
            spannable.setSpan(SuffixColorSpan(colorId), spannable.indexOf(StringDecoder.decode("", "")) + 3, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            progressDialog.binding.statusText.text = spannable
        }
    }
}
