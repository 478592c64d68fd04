/*
 * Shows a count on the dialog's label, hiding the label entirely when the count is zero.
 */
package com.b.w.mobile.ui.core.novice

import app.strings.StringDecoder
import app.util3.gone

internal class CountLabelUpdater(private val dialog: NoviceDRewardDialog) : (Int) -> Unit {
    override fun invoke(count: Int) {
        // Zero hides the view instead of showing a 0.
        if (count == 0) {
            dialog.accessBinding().countText.gone()
        } else {
            dialog.accessBinding().countText.text = "${count}${StringDecoder.decode("", "")}"
        }
    }
}
