package adcore

import ads.platform2.PlatformConfig

/** One waterfall entry to load for a slot. */
data class IntentCallback(
    val slotId: Int,
    val platformConfig: PlatformConfig?,
    val platformAdId: String?,
    val modelId: String?
)
