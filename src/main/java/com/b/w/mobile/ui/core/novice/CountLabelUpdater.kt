package com.b.w.mobile.ui.core.novice

import app.strings.StringDecoder
import util.hideView

internal class CountLabelUpdater(private val dialog: NoviceDRewardDialog) : (Int) -> Unit {
    override fun invoke(count: Int) {
        if (count == 0) {
            hideView(dialog.accessBinding().countText)
        } else {
            dialog.accessBinding().countText.text = "${count}${StringDecoder.decode("", "")}"
        }
    }
}
