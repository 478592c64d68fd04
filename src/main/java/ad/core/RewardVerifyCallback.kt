package ad.core

/** Told when the network confirms the reward of a reward video. */
interface RewardVerifyCallback {
    fun onVerified()

    fun onVerify() = onVerified()

    fun onRewardVerified() = onVerified()
}
