/*
 * Converts Timestamp and ApiResponse to and from org.json objects, taking every key from
 * StringDecoder.decode. The parse functions return null when the input is not valid JSON. A
 * response's data is read and written as a nested object through the timestamp helpers.
 */
package app.payload

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseTimestamp(json: String): Timestamp? {
    return try {
        val obj = JSONObject(json)
        // optLong gives 0 when the key is absent or not numeric, so such input still yields a
        // Timestamp with value 0.
        val ts = obj.optLong(StringDecoder.decode("", ""))
        Timestamp(ts)
    } catch (e: JSONException) {
        null
    }
}

fun parseApiResponse(json: String): ApiResponse? {
    return try {
        val obj = JSONObject(json)
        val code = obj.optInt(StringDecoder.decode("", ""))
        val msg = obj.optString(StringDecoder.decode("", ""))
        val dataObj = obj.optJSONObject(StringDecoder.decode("", ""))
        // The nested object is turned back into text and parsed again by parseTimestamp; absent or
        // non-object data leaves null.
        val data = if (dataObj != null) parseTimestamp(dataObj.toString()) else null
        ApiResponse(code, msg, data)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun timestampToJson(timestamp: Timestamp): JSONObject {
    val obj = JSONObject()
    obj.put(StringDecoder.decode("", ""), timestamp.timestamp)
    return obj
}

@Throws(JSONException::class)
fun apiResponseToJson(response: ApiResponse): JSONObject {
    val obj = JSONObject()
    obj.put(StringDecoder.decode("", ""), response.code)
    obj.put(StringDecoder.decode("", ""), response.msg)
    obj.put(StringDecoder.decode("", ""), response.data?.let { timestampToJson(it) })
    return obj
}
