package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import kotlinx.coroutines.CoroutineScope

// Coroutine block that waits for the dialog's bonus ad.
internal fun bonusAdAwaiter(dialog: NoviceDRewardDialog): suspend CoroutineScope.() -> AdPresenter = {
    dialog.awaitBonusAd()
}
