/*
 * Immutable holder for six integer reward settings and an optional integer list, hugeCashItems,
 * which may be null.
 */
package app.lifecycle2

data class NoviceRewardConfig(
    val noviceRewardShow: Int,
    val noviceRewardGet: Int,
    val noviceDoubleRewardShow: Int,
    val noviceDoubleRewardGet: Int,
    val rewardCeilingValue: Int,
    val hugeCashItems: List<Int>?,
    val tokenRate: Int,
)
