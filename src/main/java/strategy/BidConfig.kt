package strategy

/**
 * The strategy of one ad slot: [type] is the slot id (1010, 1020, ...),
 * with its bidding, parallel and waterfall entries.
 */
data class BidConfig(
    val type: Int,
    val name: String?,
    val timeout: Int,
    val maxRetries: Int,
    val biddingInfo: BiddingInfo?,
    val parallelConfig: ParallelConfig?,
    val waterfallConfig: WaterfallConfig?
) {
    val slotId: Int get() = type
}
