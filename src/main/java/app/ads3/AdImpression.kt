package app.ads3

data class AdImpression(
	val uuid: String,
	val slotId: Int,
	val platformId: Int,
	val adId: String,
	val price: Int
)
