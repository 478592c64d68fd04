/*
 * Shows a ready ad over the root layout, sending its events to a reward callback; skipped without
 * an activity.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdPresenter
import app.task.reward.TaskInfo

internal suspend fun CommonProgressRPDialog.showAd(adFlyweight: AdPresenter, taskCompletedMessage: TaskInfo) {
        val activity = this.activity ?: return
        adFlyweight.show(activity, binding.rootLayout, AdRewardCallback(this, taskCompletedMessage))
    }
