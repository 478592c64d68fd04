/*
 * Refreshes the dialog's progress views from the wallet's watched-ad count against a fixed goal of
 * five. It then shows either a completion message or a colored remaining-count message.
 */
package com.b.w.mobile.ui.core.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.delay
import app.strings.StringDecoder
import api.response.WalletManager

internal suspend fun CommonProgressRPDialog.updateProgressText() {
        delay(100)
        val watched = WalletManager.getAdCount()
        // Integer percent of the goal: 3 watched gives 300 / 5 = 60.
        val pct = (watched * 100) / 5
        binding.progressBar.progress = pct
        binding.countView.text = getString(R.string.progress_count, watched, 5)

        if (watched >= 5) {
            binding.messageView.text = StringDecoder.decode("", "")
        } else {
            // For example, 2 watched leaves 3 remaining.
            val remaining = (5 - watched).coerceAtLeast(0)
            val parts = getString(R.string.remaining_count, remaining)
            val s = SpannableString(parts)

            val primaryPart = StringDecoder.decode("", "")
            val secondaryPart = StringDecoder.decode("", "")
            val primaryColor = Color.parseColor(StringDecoder.decode("", ""))
            val secondaryColor = Color.parseColor(StringDecoder.decode("", ""))

            // The primary color runs from index 2 to where the primary part starts. The secondary
            // color runs from 3 characters into the secondary part to the end.
            s.setSpan(PrimaryHighlightSpan(primaryColor),
                2,
                s.indexOf(primaryPart),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            s.setSpan(SecondaryHighlightSpan(secondaryColor),
                s.indexOf(secondaryPart) + 3,
                s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.messageView.text = s
        }
    }
