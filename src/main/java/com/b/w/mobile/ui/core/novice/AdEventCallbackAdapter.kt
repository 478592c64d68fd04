/*
 * Turns events from an ad shown in a NoviceCRewardDialog into dialog and reporting actions. A
 * click closes the reward dialog and starts setupRewardAfterDelay in the dialog's lifecycle scope.
 * An error closes it and re-enables the click target. A price report picks a task key and delivers
 * the reward content.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener
import ad.core.AdParamChecks
import app.error.AdErrors
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.ads3.FirstTaskManager as AdInitializer
import event.AdRewardEvent
import kotlinx.coroutines.launch
import app.strings.StringDecoder
import app.config2.TaskCenter as DailyTaskCounter
import app.util3.Toaster
import app.tracking.AdReporter

// 广告事件回调适配器
internal class AdEventCallbackAdapter(
    private val dialog: NoviceCRewardDialog,
    private val activity: Activity
) : AdEventListener {

    override fun onAdShown() {
        AdReporter.logShow(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        // Dismissing with state loss allowed avoids an exception if the host has already saved its
        // instance state.
        NoviceCRewardDialog.getRewardDialogOf(dialog).dismissAllowingStateLoss()
        dialog.markNoviceRewardSeen()
        AdReporter.logClick(StringDecoder.decode("", ""))

        // 延迟设置流程
        dialog.lifecycleScope.launch {
            setupRewardAfterDelay(activity, dialog)
        }
    }

    override fun onAdError(adError: AdErrors) {
        // 关闭弹窗
        NoviceCRewardDialog.getRewardDialogOf(dialog).dismissAllowingStateLoss()

        Toaster.showToast(StringDecoder.decode("", ""))

        // 恢复点击状态
        dialog.binding.clickTarget.isClickable = true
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
        AdReporter.logPrice(StringDecoder.decode("", ""))
        val config = AdInitializer.loadConfig()
        // With no config, the reward amount counts as 0. For example, a price of 2,900,000 plus a
        // reward of 200,000 gives 3,100,000, which is over 3,000,000 and selects the first key.
        val overThreshold = price + (config?.rewardAmount ?: 0) > 3000000L
        val reportKey = if (overThreshold) StringDecoder.decode("", "") else StringDecoder.decode("", "")

        DailyTaskCounter.instance.reportTask(
            reportKey,
            AdRewardEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime
            )
        )
        // The reward content is delivered after the task report, on every price report, whichever
        // key was chosen.
        dialog.deliverRewardContent()
    }
}
