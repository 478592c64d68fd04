/*
 * Reward progress record whose extra getters are plain aliases for needLoginDays, canWithDraw,
 * viewCount or flag.
 */
package api.response

data class RewardStatus(
    val flag: String?, val viewCount: Int, val needViewCount: Int,
    val loginDay: Int, val needLoginDays: Int, val canWithDraw: Boolean
) {
    val label: String? get() = flag
    /**
     * limit returns the required view count, not the current viewCount.
     */
    val limit: Int get() = needViewCount
    val canWithdraw: Boolean get() = canWithDraw
    val enabled: Boolean get() = canWithDraw
    val dayCount: Int get() = needLoginDays
    val requiredLoginDays: Int get() = needLoginDays
    val extraDay: Int get() = needLoginDays
    val rewardCount: Int get() = viewCount
}
