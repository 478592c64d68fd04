/*
 * Shows a loaded ad in the novice reward dialog's ad container, on the activity that
 * ActivityTracker currently holds. A WifiNoviceRewardDialogAdCallback is attached for the ad's
 * events, and load failures are ignored.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import adload.AdLoadCallback as AdLoadListener
import app.lifecycle2.ActivityTracker
import app.strings.StringDecoder
import app.tracking.AdReporter

internal class WifiNoviceRewardDialogAdLoadListener(
    private val dialog: WifiNoviceRewardDialog
) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        AdReporter.reportLoad(StringDecoder.decode("", ""))
        val currentActivity = ActivityTracker.instance.currentActivity
        // When no current activity is tracked, the loaded ad is dropped without being shown.
        if (currentActivity != null) {
            adFlyweight.show(currentActivity, dialog.binding.adContainer, WifiNoviceRewardDialogAdCallback())
        }
    }

    override fun onAdFailed() = Unit
}
