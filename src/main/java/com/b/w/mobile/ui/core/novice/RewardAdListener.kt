/*
 * Reacts to reward ad events for the dialog by logging shows, clicks and reported prices. A click
 * or an error closes the reward dialog. A click also marks the novice reward as seen and starts
 * placement display, while an error re-enables the claim button. A price report stores the ad
 * details as an AdRewardEvent in FirstTaskManager.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import adload.AdManager
import app.error.AdErrors
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.launch
import event.AdRewardEvent
import app.strings.StringDecoder
import app.ads3.FirstTaskManager
import app.tracking.EventTracker
import app.util3.Toaster

internal class RewardAdListener(private val dialog: NoviceDRewardDialog) : AdCallback {
    override fun onAdShown() {
        EventTracker.trackShown(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        dialog.accessRewardDialog().dismissAllowingStateLoss()
        dialog.markNoviceRewardSeen()
        EventTracker.trackClick(StringDecoder.decode("", ""))
        // Launched in the dialog's lifecycleScope, so the placement work is cancelled when that
        // lifecycle is destroyed.
        dialog.lifecycleScope.launch {
            AdManager.Placement.defaultPlacement().showAdPlacement(
                1040,
                dialog.resources.getDimension(R.dimen.ad_placement_size).toInt()
            )
        }
    }

    override fun onAdError(adError: AdErrors) {
        dialog.accessRewardDialog().dismissAllowingStateLoss()
        Toaster.showToast(StringDecoder.decode("", ""))
        // Makes the claim button clickable again so the user can retry after the failure.
        dialog.accessBinding().claimButton.isClickable = true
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
        AdParamChecks.checkAdParams(
            "", "", uuid, "", "",
            adId, "", "", requestId
        )
        EventTracker.trackPrice(StringDecoder.decode("", ""))
        // Each later price report replaces this cached event.
        FirstTaskManager.cachedConfig = AdRewardEvent(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime
        )
    }
}
