/*
 * Converts ToggleClick values to and from org.json objects, reading and writing the type, click
 * text and enabled flag under keys supplied by StringDecoder.
 */
package clockin

import app.strings.StringDecoder

import org.json.JSONException
import org.json.JSONObject

/** Returns null when the JSON cannot be parsed. */
fun fromJson(json: String?): ToggleClick? {
    try {
        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // the result is null; absent keys fall back to opt defaults.
        val jsonObject = JSONObject(json ?: "")
        return ToggleClick(
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optBoolean(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        return null
    }
}

fun ToggleClick.toJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), type)
    json.put(StringDecoder.decode("", ""), clickText)
    json.put(StringDecoder.decode("", ""), enabled)
    return json
}
