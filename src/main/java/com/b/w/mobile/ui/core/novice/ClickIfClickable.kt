/*
 * Taps the dialog's action view programmatically, but only when it currently accepts clicks.
 */
package com.b.w.mobile.ui.core.novice

internal fun clickIfClickable(dialog: NoviceDRewardDialog) {
    val actionView = dialog.accessBinding().actionView
    if (actionView.isClickable) {
        actionView.performClick()
    }
}
