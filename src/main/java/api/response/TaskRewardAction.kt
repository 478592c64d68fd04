package api.response

import app.strings.StringDecoder
import app.task.reward.TaskReward
import Storage.AppPreferences

object TaskRewardAction : Function1<TaskReward, Unit> {
    override fun invoke(taskReward: TaskReward) {
        val count = WalletManager.getAdCount() + 2
        AppPreferences.getInstance().putInt(StringDecoder.decode("", ""), count)
    }
}
