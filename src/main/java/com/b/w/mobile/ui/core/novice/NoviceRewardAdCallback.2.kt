/*
 * Handles ad events for the novice reward dialog. Shown, click and price events are tracked under
 * the dialog's tracking name. A price report grants the reward: it stores an AdRewardEvent in
 * FirstTaskManager.cachedConfig, asks the dialog to deliver its reward content, then dispatches
 * code 1020 through AdManager. Clicks and errors both dismiss the dialog that follows this one.
 */
package com.b.w.mobile.ui.core.novice

import adload.AdManager
import event.AdRewardEvent
import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import app.ads3.FirstTaskManager
import app.error.AdErrors
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class NoviceERewardAdCallback(
    private val dialog: NoviceERewardDialog
) : AdListener {
    override fun onAdShown() {
        EventTracker.trackShown(dialog.getTrackingName() + StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        NoviceERewardDialog.getNextDialogOf(dialog).dismissAllowingStateLoss()
        dialog.markNoviceRewardSeen()
        EventTracker.trackClicked(dialog.getTrackingName() + StringDecoder.decode("", ""))
        // Launched in the dialog's lifecycleScope, so the work is cancelled if the dialog is
        // destroyed.
        dialog.lifecycleScope.launch {
            DelayedAdLoadCoroutine(dialog)
        }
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
        EventTracker.trackPriceReported(dialog.getTrackingName() + StringDecoder.decode("", ""))
        val event = AdRewardEvent(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime
        )
        // The event only carries the ad fields; requestId is checked above but not stored.
        FirstTaskManager.cachedConfig = event
        dialog.deliverRewardContent()
        AdManager.getInstance().dispatch(1020)
    }

    override fun onAdError(error: AdErrors) {
        NoviceERewardDialog.getNextDialogOf(dialog).dismissAllowingStateLoss()
        Toaster.showToast(StringDecoder.decode("", ""))
        // Making the button clickable again lets the user retry after a failed ad.
        dialog.binding.confirmButton.isClickable = true
    }
}
