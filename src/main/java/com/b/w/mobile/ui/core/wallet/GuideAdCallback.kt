/*
 * Handles events of the slot 2000 ad started from WalletDialog's watch-ad button. A click preloads
 * a banner for slot 1040, and an error calls notifyActivityHide and shows a toast. A price report
 * shows a hint and sends the ad data to TaskReporter, whose result arrives in a RewardAdCallback
 * bound to the same dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdInteractionListener
import ad.core.AdParamChecks
import app.error.AdErrors
import adload.AdManager
import app.util3.Toaster
import adsize.AdSizeHelper
import app.strings.StringDecoder
import app.config2.TaskReporter
import com.b.w.mobile.ui.core.R
import androidx.lifecycle.lifecycleScope

class GuideAdCallback(private val walletDialog: WalletDialog) : AdInteractionListener {
    override fun onAdShown() {

    }

    override fun onAdClicked() {
        // The width comes from AdSizeHelper for the dialog's activity; the height is the banner
        // dimension in pixels, truncated by toInt.
        AdManager.getInstance().preloadAdWithSize(
            1040,
            AdSizeHelper.getAdWidth(walletDialog.requireActivity()),
            walletDialog.resources.getDimension(R.dimen.ad_banner_height).toInt()
        )
    }

    override fun onAdError(adError: AdErrors) {
        walletDialog.notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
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
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        walletDialog.showHintText(StringDecoder.decode("", ""))
        // The dialog's lifecycleScope is passed as the scope for the report, and RewardAdCallback
        // receives either the reward amount or an error.
        TaskReporter.reportTask(
            uuid,
            StringDecoder.decode("", ""),
            slotId,
            platformId,
            adId,
            price,
            adActivityTime,
            RewardAdCallback(walletDialog),
            walletDialog.lifecycleScope
        )
    }
}
