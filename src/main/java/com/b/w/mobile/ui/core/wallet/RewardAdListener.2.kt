/*
 * Handles ad events on the wallet screen. Shown and click events are tracked only while the
 * activity's isAdPendingFlag is set, and a click also requests another ad. An error clears the
 * flag, hides loading and shows a toast. A price report is checked and then reported as a task. On
 * success the reward appears in one of two dialogs chosen by isAdShowing, and the ad counter goes
 * up. Both outcomes hide loading and clear isAdShowing.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import api.response.AdCounter
import launcher.DialogLauncher
import app.config2.TaskCheckCallback
import app.config2.TaskReporter
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.util3.Toaster
import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.wallet.createRewardDialog
import com.b.w.mobile.ui.core.dialog.WalletNormalRewardDialog
import adload.AdManager

class RewardAdListener(private val activity: WalletActivity) : AdListener {
    override fun onAdShown() {
        if (activity.isAdPendingFlag) {
            EventTracker.notifyEvent(StringDecoder.decode("", ""))
        }
    }

    override fun onAdClicked() {
        if (activity.isAdPendingFlag) {
            EventTracker.dispatchEvent(StringDecoder.decode("", ""))
        }
        // The dimension resource is cut to whole pixels and passed as the width argument of
        // requestAd.
        val screenWidth =
            activity.resources.getDimension(R.dimen.Dkkkk115k5D).toInt()
        AdManager.instanceLazy.requestAd(1040, screenWidth, 0)
    }

    override fun onAdError(error: AdErrors) {
        // Clearing the flag stops later shown and click events from being tracked.
        activity.isAdPendingFlag = false
        activity.hideLoading()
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
            "", "",
            uuid, "", "",
            adId, "", "",
            requestId
        )
        activity.showLoadingText(StringDecoder.decode("", ""))
        // The loading text stays up until onSuccess or onFailed hides it, and the report runs in
        // the activity's lifecycleScope.
        TaskReporter.reportTask(
            uuid,
            StringDecoder.decode("", ""),
            slotId,
            platformId,
            adId,
            price,
            adActivityTime,
            object :
                TaskCheckCallback {
                override fun onSuccess(rewardCoinNumber: Long) {
                    activity.hideLoading()
                    // When set, a WalletNormalRewardDialog opens whose confirm callback shows the
                    // withdraw guide; otherwise a createRewardDialog dialog goes through
                    // DialogLauncher.
                    if (activity.isAdShowing) {
                        val dialog =
                            WalletNormalRewardDialog.newInstance(rewardCoinNumber.toInt())
                                .apply {
                                    affirmCallback = object : ActivityHandler {
                                        override fun show(context: FragmentActivity) {
                                            this@RewardAdListener.activity.showWithdrawGuide()
                                        }
                                    }
                                }
                        dialog.show(
                            activity.supportFragmentManager,
                            StringDecoder.decode("", "")
                        )
                    } else {
                        val dialog =
                            createRewardDialog(
                                rewardCoinNumber.toInt(),
                                StringDecoder.decode("", "")
                            )
                        val className = activity.supportFragmentManager
                        DialogLauncher.show(
                            "", "",
                            className, "",
                            "", dialog, className
                        )
                    }
                    // The counter rises only on success, and isAdShowing is reset after either
                    // dialog, so the next reward takes the other branch unless it is set again.
                    AdCounter.countPlus()
                    activity.isAdShowing = false
                }

                override fun onFailed(
                    code: Int,
                    message: String
                ) {
                    activity.hideLoading()
                    // Failure only resets state: no dialog is shown and AdCounter is not
                    // incremented.
                    activity.isAdShowing = false
                }

            },
            activity.lifecycleScope
        )
    }
}
