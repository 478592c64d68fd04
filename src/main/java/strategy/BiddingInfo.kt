/*
 * Holds a bidding time and a nullable list of AdConfig entries.
 */
package strategy

data class BiddingInfo(val biddingTime: Int, val waterfall: List<AdConfig>?)
