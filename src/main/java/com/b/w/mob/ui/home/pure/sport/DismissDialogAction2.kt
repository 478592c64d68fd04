/*
 * Wraps a DrinkDialog as a no-argument callback that dismisses it.
 */
package com.b.w.mob.ui.home.pure.sport

class DismissDialogAction2(
    private val dialog: DrinkDialog
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
