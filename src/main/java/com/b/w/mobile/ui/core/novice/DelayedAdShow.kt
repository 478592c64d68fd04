/*
 * Waits one second, then shows the ad in the dialog's ad container on the current activity, with
 * events routed to AdEventCallbackAdapter; if no activity is current, nothing is shown.
 */
package com.b.w.mobile.ui.core.novice

import app.lifecycle2.ActivityTracker
import ad.core.AdPresenter
import kotlinx.coroutines.delay

// 延迟后显示广告
internal suspend fun showAdAfterDelay(
    adFlyweight: AdPresenter,
    dialog: NoviceCRewardDialog
) {
    delay(1000)

    // 获取当前Activity
    ActivityTracker.instance.currentActivity?.let { activity ->
        // 获取广告容器
        val adContainer = dialog.binding.adContainer

        // 显示广告
        adFlyweight.show(activity, adContainer, AdEventCallbackAdapter(dialog, activity))
    }
}
