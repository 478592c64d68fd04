/*
 * Converts AdImpression to and from org.json objects, taking each field's key from
 * StringDecoder.decode, so both directions must use matching keys for a round trip to work.
 */
@file:JvmName("AdImpressionJson")

package app.ads3

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Missing keys fall back to org.json defaults, an empty string or 0, so only text that cannot be
 * parsed as a JSON object returns null.
 */
fun fromJson(json: String): AdImpression? {
	try {
		val jObj = JSONObject(json)
		val uuid = jObj.optString(StringDecoder.decode("",""))
		val slotId = jObj.optInt(StringDecoder.decode("",""))
		val platformId = jObj.optInt(StringDecoder.decode("",""))
		val adId = jObj.optString(StringDecoder.decode("",""))
		val price = jObj.optInt(StringDecoder.decode("",""))
		return AdImpression(uuid, slotId, platformId, adId, price)

	} catch (e: JSONException) {
		return null
	}
}

@Throws(JSONException::class)
fun AdImpression.toJson() : JSONObject {
	val jObj = JSONObject()
	jObj.put(StringDecoder.decode("",""), this.uuid)
	jObj.put(StringDecoder.decode("",""), this.slotId)
	jObj.put(StringDecoder.decode("",""), this.platformId)
	jObj.put(StringDecoder.decode("",""), this.adId)
	jObj.put(StringDecoder.decode("",""), this.price)

	return jObj
}
