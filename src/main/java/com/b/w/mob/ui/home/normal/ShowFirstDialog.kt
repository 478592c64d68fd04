/*
 * Starts the guide on first launch and otherwise shows the novice reward dialog.
 */
package com.b.w.mob.ui.home.normal

import app.ads2.DialogShower
import com.b.w.mobile.ui.core.createNoviceRewardDialog as createDialog

internal suspend fun showFirstDialog(isFirstLaunch: Boolean, fragment: WalkHomeFragment) {
    if (isFirstLaunch) {
        fragment.triggerGuide()
    } else {
        val dialog = createDialog().apply {
            // Set as the dismiss callback, this may then show the progress dialog.
            dismissCallback = ShowDialogOnActivity(this)
        }
        // The child manager ties the dialog to this fragment.
        val manager = fragment.childFragmentManager
        DialogShower.show("", "", manager, "", "", dialog, manager)
    }
}
