/*
 * Plays the coin animation for a finished task's reward, but only when its taskPosition equals a
 * decoded position string.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import app.task.reward.TaskInfo

class TaskCompletionAction(
    private val taskCompletedMessage: TaskInfo,
    private val activity: CWalletActivity,
) {
    fun complete() {
        if (taskCompletedMessage.taskPosition == StringDecoder.decode("", "")) {
            activity.animateCoinNum(taskCompletedMessage.reward)
        }
    }
}
