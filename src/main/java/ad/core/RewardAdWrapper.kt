package ad.core

/** An ad that grants a reward; the callback hears of the verified reward. */
interface RewardAdWrapper {
    fun setRewardVerifyCallback(callback: RewardVerifyCallback)

    fun bindRewardVerifyCallback(callback: RewardVerifyCallback) = setRewardVerifyCallback(callback)

    fun setCompleteListener(callback: RewardVerifyCallback) = setRewardVerifyCallback(callback)
}
