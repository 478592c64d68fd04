/*
 * Receives events from a shown reward ad, and only price reports and errors do any work. A price
 * report marks the reward as claimed: it moves the next allowed time to the next day, disables the
 * reward button, stops its animation and opens the completion dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import app.error.AdErrors
import app.config2.TaskConfig
import app.payload.ServerClock
import app.util3.Toaster
import app.strings.StringDecoder
import app.util3.truncateToDay
import com.b.w.mobile.ui.core.R

class RewardAdListener(
    private val activity: WalletActivityV2,
) : AdListener {
    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }

    override fun onAdError(adError: AdErrors) {
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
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
            requestId,
        )
        activity.dismissAdDialog()
        // Start of the current day plus one day
        TaskConfig.setZeroTime(ServerClock.elapsedMillis().truncateToDay() + 86400000)
        // The button image and its enabled state change together, so the disabled look matches the
        // blocked clicks.
        activity.viewBinding.rewardButton.setImageResource(R.drawable.reward_button_disabled)
        activity.viewBinding.rewardButton.isEnabled = false
        activity.rewardAnimator.end()

        // The listener is set inside apply, before show, so it is attached before the dialog is
        // handed to the fragment manager.
        Reward5CompleteDialog()
            .apply {
                myDialogListener = RewardDialogListener(this, activity)
            }.show(activity.supportFragmentManager, "")
    }
}
