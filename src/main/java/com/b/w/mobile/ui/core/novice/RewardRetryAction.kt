package com.b.w.mobile.ui.core.novice

/**
 * 奖励重试动作。
 * 用于 Countdown.launchCountdown 的 onComplete 回调。
 */
internal class RewardRetryAction(private val dialog: NoviceERewardDialog) : () -> kotlin.Unit {
    override fun invoke() {
        if (!dialog.rewardDialogShown) {
            dialog.showRewardDialog()
        }
    }
}
