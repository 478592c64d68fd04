/*
 * Adds a finished task's reward to the wallet coin count, but only when the task's position equals
 * one decoded position string.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import app.task.reward.TaskInfo

class TaskCompletedAction(
    private val taskInfo: TaskInfo,
    private val activity: NewWalletActivity
) {
    suspend fun run() {
        if (taskInfo.taskPosition == StringDecoder.decode("", "")) {
            NewWalletActivity.onCoinNumChanged(activity, taskInfo.rewardValue)
        }
    }
}
