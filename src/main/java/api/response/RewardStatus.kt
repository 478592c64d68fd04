package api.response

data class RewardStatus(
    val flag: String?, val viewCount: Int, val needViewCount: Int,
    val loginDay: Int, val needLoginDays: Int, val canWithDraw: Boolean
)
