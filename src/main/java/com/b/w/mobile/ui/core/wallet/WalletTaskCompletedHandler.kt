/*
 * Updates the fragment's coin number when a completed task's position equals a decoded value.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import app.task.reward.TaskInfo

suspend fun handleTaskCompleted(fragment: CWalletFragment, info: TaskInfo) {
    if (info.taskPosition == StringDecoder.decode("", "")) {
        fragment.setCoinNum(info.coinNum)
    }
}
