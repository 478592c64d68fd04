/*
 * Waits one second, then shows the presenter's ad inside the dialog's ad container on the current
 * activity, with reward callbacks going back to the dialog.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter

import app.lifecycle2.ActivityTracker

import kotlinx.coroutines.delay

/**
 * 新手奖励激励视频
 * @return Unit
 */
internal suspend fun NoviceRewardAdCoroutine(
    adFlyweight: AdPresenter,
    dialog: WifiNoviceRewardDialog
) {
    // Must run inside a coroutine; if that coroutine is cancelled during this wait, no ad is
    // shown.
    delay(1000)
    // With no current activity, the ad is skipped without a retry.
    ActivityTracker.instance
        .currentActivity
        ?.let { activity ->
            adFlyweight.show(
                activity = activity,
                container = dialog.binding.adContainer,
                listener = WifiNoviceRewardDialogRewardAdCallback(dialog, activity)
            )
        }
}
