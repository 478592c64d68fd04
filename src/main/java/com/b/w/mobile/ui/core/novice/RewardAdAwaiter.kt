package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import kotlinx.coroutines.CoroutineScope

// Coroutine block that waits for the dialog's reward ad.
internal fun rewardAdAwaiter(dialog: NoviceDRewardDialog): suspend CoroutineScope.() -> AdPresenter = {
    dialog.awaitRewardAd()
}
