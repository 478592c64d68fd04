/*
 * Handles events for the rewarded ad offered by the novice reward dialog. A click closes the
 * dialog, marks the reward as seen, and launches WifiNoviceRewardDialogDelayedAdTask. An error
 * closes the dialog, shows a toast and makes the close button clickable again. A reported price is
 * checked and logged, then stored as an AdRewardEvent in FirstTaskManager.cachedConfig, and after
 * that the dialog delivers its reward content.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.ads3.FirstTaskManager
import app.error.AdErrors
import app.util3.Toaster
import event.AdRewardEvent
import app.strings.StringDecoder
import app.tracking.AdReporter
import kotlinx.coroutines.launch

internal class WifiNoviceRewardDialogRewardAdCallback(
    private val dialog: WifiNoviceRewardDialog,
    private val activity: Activity
) : AdCallback {
    override fun onAdShown() {
        AdReporter.reportFailure(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        dialog.baseDialog.dismissAllowingStateLoss()
        dialog.markNoviceRewardSeen()
        AdReporter.reportAction(StringDecoder.decode("", ""))
        // The task runs in the dialog's lifecycleScope, so its five second delay does not hold up
        // the click callback.
        dialog.lifecycleScope.launch {
            WifiNoviceRewardDialogDelayedAdTask(activity, dialog).run()
        }
    }

    override fun onAdError(adError: AdErrors) {
        dialog.baseDialog.dismissAllowingStateLoss()
        Toaster.showToast(StringDecoder.decode("", ""))
        dialog.binding.closeButton.isClickable = true
    }

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        AdReporter.reportWarning(StringDecoder.decode("", ""))
        FirstTaskManager.cachedConfig = AdRewardEvent(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime
        )
        dialog.deliverRewardContent()
    }
}
