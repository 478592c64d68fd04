/*
 * Converts NotificationPayload to and from org.json objects, reading and writing five string
 * fields under keys taken from StringDecoder.decode.
 */
package app.ads

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseConfig(json: String?): NotificationPayload? = try {
    // Null input becomes empty text, which JSONObject rejects, so null and malformed JSON both
    // return null; missing keys read as empty strings.
    val obj = JSONObject(json ?: "")
    NotificationPayload(
        obj.optString(StringDecoder.decode("", "")),
        obj.optString(StringDecoder.decode("", "")),
        obj.optString(StringDecoder.decode("", "")),
        obj.optString(StringDecoder.decode("", "")),
        obj.optString(StringDecoder.decode("", ""))
    )
} catch (e: JSONException) {
    null
}

@Throws(JSONException::class)
fun NotificationPayload.toJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), this@toJson.deepLink)
    put(StringDecoder.decode("", ""), this@toJson.coverUrl)
    put(StringDecoder.decode("", ""), this@toJson.linkUrl)
    put(StringDecoder.decode("", ""), this@toJson.channel)
    put(StringDecoder.decode("", ""), this@toJson.taskId)
}
