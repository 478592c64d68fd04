/*
 * Value type pairing a reward's name with its integer amount.
 */
package app.ads

data class Reward(
    val rewardName: String,
    val rewardAmount: Int,
)
