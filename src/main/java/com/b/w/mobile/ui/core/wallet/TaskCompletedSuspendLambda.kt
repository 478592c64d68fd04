/*
 * Forwards a completed task's payload to DWalletFragment.areaOfCircle only when the task's type
 * matches one decoded string; other types are dropped.
 */
package com.b.w.mobile.ui.core.wallet

import app.strings.StringDecoder
import app.task.reward.TaskInfo

internal fun taskCompletedSuspendLambda(
    fragment: DWalletFragment,
    taskCompletedMessage: TaskInfo
) {
    if (taskCompletedMessage.type == StringDecoder.decode("","")) {
        DWalletFragment.areaOfCircle(fragment, taskCompletedMessage.payload)
    }
}
