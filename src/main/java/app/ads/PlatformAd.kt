/*
 * Value type for one platform ad; both id strings may be null.
 */
package app.ads

data class PlatformAd(
    val duration: Int,
    val platformId: Int,
    val platformAppId: String?,
    val platformAdId: String?,
)
