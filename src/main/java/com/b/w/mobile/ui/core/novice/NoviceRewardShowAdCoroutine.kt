package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter

/** Waits one second, then shows the ad in the dialog's layout. */
suspend fun NoviceRewardShowAdCoroutine(
    dialog: NoviceERewardDialog,
    adFlyweight: AdPresenter
) {
    kotlinx.coroutines.delay(1000)
    adFlyweight.show(
        dialog.requireActivity(),
        dialog.binding.root,
        NoviceERewardAdCallback(dialog)
    )
}
