/*
 * Wraps a single reward amount; toString prints a decoded prefix, the amount and a closing
 * parenthesis.
 */
package app.task.reward

import app.strings.StringDecoder

data class TaskReward(
    @JvmField
    val taskReward: Int,
) {
    val taskRewardValue get() = taskReward

    override fun toString(): String {
        return StringBuilder(StringDecoder.decode("", "")).append(taskReward).append(')').toString()
    }
}
