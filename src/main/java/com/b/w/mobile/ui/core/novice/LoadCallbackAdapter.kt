/*
 * Receives the result of the ad load started in setupRewardAfterDelay. On success it logs and
 * shows the ad in the dialog's container on the current activity, using AdCallbackAdapter for its
 * events; failures are ignored.
 */
package com.b.w.mobile.ui.core.novice

import app.lifecycle2.ActivityTracker
import ad.core.AdPresenter
import adload.AdLoadCallback
import app.strings.StringDecoder
import app.tracking.AdReporter

// 加载回调
internal class LoadCallbackAdapter(
    private val dialog: NoviceCRewardDialog
) : AdLoadCallback {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        AdReporter.logLoad(StringDecoder.decode("", ""))

        // 获取当前Activity用于显示广告
        ActivityTracker.instance.currentActivity?.let { activity ->
            // 获取广告容器并显示广告
            val adContainer = dialog.binding.adContainer
            adFlyweight.show(activity, adContainer, AdCallbackAdapter())
        }
    }

    // 加载失败时不做处理
    override fun onAdFailed() {
    }
}
