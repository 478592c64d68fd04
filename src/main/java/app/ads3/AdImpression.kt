package app.ads3

data class AdImpression(
	val uuid: String,
	val slotId: Int,
	val platformId: Int,
	val adId: String,
	val price: Int
) {
	/** The first rewarded ad's price, added to the current one against the novice report cap. */
	val limit: Int get() = price
}
