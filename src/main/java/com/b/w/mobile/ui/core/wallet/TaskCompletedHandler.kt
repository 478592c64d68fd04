package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import app.task.reward.TaskInfo

/**
 * Handles a task-completed message: refreshes the coin count when the message matches the expected position.
 */
fun DWalletActivity.handleTaskCompleted(msg: TaskInfo) {
    if (msg.taskPosition == StringDecoder.decode("", "")) {
        refreshCoinNum(msg.coinNum)
    }
}
