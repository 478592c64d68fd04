/*
 * Whenever a task with a non-empty taskPosition is tracked, stores WalletManager's ad count plus
 * one in Storage; empty positions change nothing.
 */
package api.response

import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.storage.Storage

object CountTrackAction : Function1<TaskInfo, Unit> {
    override fun invoke(taskInfo: TaskInfo) {
        if (taskInfo.taskPosition.isNotEmpty()) {
            val count = WalletManager.getAdCount() + 1
            Storage.getInstance().putInt(StringDecoder.decode("", ""), count)
        }
    }
}
