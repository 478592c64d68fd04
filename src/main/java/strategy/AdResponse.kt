package strategy

/**
 * The ad strategy: the platforms to start, platformId -> SDK app id, and the slots.
 */
data class AdResponse(
    val platforms: List<Int>?,
    val platformMap: Map<Int, String>?,
    val slots: List<BidConfig?>?
)
