/*
 * Maps PlatformAd to and from org.json objects, with two int fields and two string fields keyed by
 * StringDecoder.decode results.
 */
package app.ads

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parsePlatformAd(json: String?): PlatformAd? {
    return try {
        // Null input becomes empty text that JSONObject rejects, returning null; missing ints read
        // as 0 and missing strings as empty, so parsed ids are never null.
        val obj = JSONObject(json ?: "")
        PlatformAd(
            duration = obj.optInt(StringDecoder.decode("", "")),
            platformId = obj.optInt(StringDecoder.decode("", "")),
            platformAppId = obj.optString(StringDecoder.decode("", "")),
            platformAdId = obj.optString(StringDecoder.decode("", "")),
        )
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun PlatformAd.toJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), this@toJson.duration)
        put(StringDecoder.decode("", ""), this@toJson.platformId)
        put(StringDecoder.decode("", ""), this@toJson.platformAppId)
        put(StringDecoder.decode("", ""), this@toJson.platformAdId)
    }
}
