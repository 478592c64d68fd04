/*
 * On every reward, whatever it contains, overwrites the stored count with
 * WalletManager.getAdCount() plus two.
 */
package api.response

import app.strings.StringDecoder
import app.task.reward.TaskReward
import app.storage.Storage

object TaskRewardAction : Function1<TaskReward, Unit> {
    override fun invoke(taskReward: TaskReward) {
        val count = WalletManager.getAdCount() + 2
        Storage.getInstance().putInt(StringDecoder.decode("", ""), count)
    }
}
