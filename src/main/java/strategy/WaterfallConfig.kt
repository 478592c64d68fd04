/*
 * Wraps a single nullable list of AdConfig entries.
 */
package strategy

data class WaterfallConfig(val waterfall: List<AdConfig>?)
