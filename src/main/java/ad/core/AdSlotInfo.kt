/*
 * Immutable record of an ad slot: ids, optional platform config, extra data, width and height.
 */
package ad.core

import ads.platform2.PlatformConfig

data class AdSlotInfo(
    val slotId: Int,//广告位ID
    val platformInfo: PlatformConfig?,//使用平台
    val platformAdId: String?,//平台广告ID
    val modelId: Int?,
    val extra: String?,
    val adWidth: Int,
    val adHeight: Int,
)
