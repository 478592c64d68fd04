/*
 * Immutable value holding a platform's ids, optional waterfall ids and an integer ecpm.
 */
package ads.feed

data class PlatformAdInfo(
    val platformId: Int,
    val platformAppId: String,
    val platformAdId: String?,
    val waterFallId: Int?,
    val waterFallAdId: String?,
    val ecpm: Int
)
