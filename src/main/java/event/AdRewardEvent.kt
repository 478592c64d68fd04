package event

/** One rewarded-ad view as reported by the ad layer's price callback; sent along with a task report. */
data class AdRewardEvent(
    val uuid: String,
    val slotId: Int,
    val platformId: Int,
    val adId: String,
    val price: Long,
    val adActivityTime: Long
)
