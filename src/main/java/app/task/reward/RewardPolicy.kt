/*
 * Contract implemented by both the config-driven and the fixed task reward policies.
 */
package app.task.reward

interface RewardPolicy {

    fun getRewardRate(): Float

    fun getBaseReward(isLacking: Boolean): Int

    fun getReward(completeTaskNum: Int): Int

    fun getMultiplier(): Int

    fun getLimit(): Int
}
