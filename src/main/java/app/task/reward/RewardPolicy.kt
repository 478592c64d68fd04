package app.task.reward

interface RewardPolicy {

    fun getRewardRate(): Float

    fun getBaseReward(isLacking: Boolean): Int

    fun getReward(completeTaskNum: Int): Int

    fun getMultiplier(): Int

    fun getLimit(): Int

    companion object {
        /** The policy in use: the server-configured one (it falls back to built-in values for unset fields). */
        val instance: RewardPolicy get() = ConfigRewardPolicy
    }
}
