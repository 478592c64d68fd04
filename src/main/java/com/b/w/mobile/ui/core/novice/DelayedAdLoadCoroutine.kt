/*
 * After a 5-second delay, refreshes device info and, unless the environment check reports a
 * restriction, logs a request and calls loadAd with 1024 and an AdShowCallback.
 */
package com.b.w.mobile.ui.core.novice

import androidx.lifecycle.lifecycleScope
import app.state.DeviceInfo
import envcheck.EnvChecker
import app.strings.StringDecoder
import app.tracking.EventTracker
import adload.AdManager

/**
 * 延迟加载广告协程。
 */
internal object DelayedAdLoadCoroutine {
    suspend operator fun invoke(dialog: NoviceERewardDialog) {
        kotlinx.coroutines.delay(5000)
        DeviceInfo.instance.refresh()
        // A restricted environment ends silently here, so no ad loads and no reward path starts.
        if (EnvChecker.isRestricted()) {
            return
        }
        EventTracker.trackRequest(dialog.getTrackingName() + StringDecoder.decode("", ""))
        AdManager.getInstance().loadAd(1024, listener = AdShowCallback(dialog), scope = dialog.lifecycleScope)
    }
}
