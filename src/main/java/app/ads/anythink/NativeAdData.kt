/*
 * Holds the network type, text and image URLs that one native ad is rendered from.
 */
package app.ads.anythink

data class NativeAdData(
    val netType: Int,
    val title: String,
    val description: String,
    val coverUrl: String,
    val iconUrl: String,
    val choiceIconUrl: String?,
    val from: String?,
    val call2Action: String?,
)
