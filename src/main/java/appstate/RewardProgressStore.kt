package appstate

import app.lifecycle2.ConfigCache

/**
 * The novice reward progress the B dialog shows as a ratio: the amount shown against the
 * reward ceiling of the novice config (the same pair the C dialog shows).
 */
class RewardProgressStore private constructor() {

    class RewardProgress(val completed: Int, val total: Int)

    fun getRewardProgress(): RewardProgress {
        val config = ConfigCache.getConfigOrDefault()
        return RewardProgress(config.noviceRewardShow, config.rewardCeilingValue)
    }

    companion object {
        val instance: RewardProgressStore by lazy { RewardProgressStore() }
    }
}
