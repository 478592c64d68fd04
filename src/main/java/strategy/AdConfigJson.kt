/*
 * Converts AdConfig to and from org.json objects. fromJson reads fields by property name, while
 * toJson writes them under decoded keys.
 */
package strategy

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun fromJson(json: String?): AdConfig? {
    try {
        // Null input becomes an empty string, which JSONObject rejects, so both null and malformed
        // text return null.
        val adConfigObject = JSONObject(json ?: "")
        // Missing keys give 0 from optInt and an empty string from optString, so absent fields
        // never fail parsing.
        val platformId = adConfigObject.optInt(AdConfig::platformId.name)
        val adId = adConfigObject.optString(AdConfig::adId.name)
        val model = adConfigObject.optString(AdConfig::model.name)
        val price = adConfigObject.optInt(AdConfig::price.name)
        val enable = adConfigObject.optInt(AdConfig::enable.name)
        return AdConfig(platformId, adId, model, price, enable)
    } catch (e: JSONException) {
        e.printStackTrace()
        return null
    }

}

@Throws(JSONException::class)
fun AdConfig.toJson(): JSONObject {
    val adConfigObject = JSONObject()
    adConfigObject.put(StringDecoder.decode("","",), platformId)
    adConfigObject.put(StringDecoder.decode("","",), adId)
    adConfigObject.put(StringDecoder.decode("","",), model)
    adConfigObject.put(StringDecoder.decode("","",), price)
    adConfigObject.put(StringDecoder.decode("","",), enable)
    return adConfigObject
}
