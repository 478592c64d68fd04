package app.task.reward

import app.strings.StringDecoder

import textutil.BuilderAppends

data class TaskInfo(
    val taskPosition: String,
    val taskReward: Int,
) {
    val taskPositionValue get() = taskPosition
    val taskRewardValue get() = taskReward
    /** The reward, as the novice dialogs and the wallet read it. */
    val rewardValue get() = taskReward

    override fun toString(): String {
        val builder = StringBuilder(StringDecoder.decode("", ""))
        BuilderAppends.append(builder, taskPosition, "", "")
        return builder.append(taskReward).append(')').toString()
    }
}
