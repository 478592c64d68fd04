/*
 * Holds one ad setting: platform, ad id, model, price and enable flag.
 */
package strategy

data class AdConfig(
    val platformId: Int,
    val adId: String,
    val model: String,
    val price: Int,
    val enable: Int
)
