/*
 * Converts between JSON text and ApiResult or PayloadData. Parsing reads the code, the message and
 * a nested object, whose text is then parsed again as the payload. toJson writes the same shape
 * back under decoded keys.
 */
package api.response

import app.strings.StringDecoder

import org.json.JSONException
import org.json.JSONObject

fun parsePayload(json: String?): PayloadData? {
    return try {
        // Null input becomes empty text, which JSONObject rejects with JSONException, so the
        // result is null.
        val obj = JSONObject(json.orEmpty())
        PayloadData(obj.optString(StringDecoder.decode("", "")))
    } catch (_: JSONException) {
        null
    }
}

fun parseApiResult(json: String?): ApiResult? {
    return try {
        val root = JSONObject(json.orEmpty())
        val code = root.optInt(StringDecoder.decode("", ""))
        val msg = root.optString(StringDecoder.decode("", ""))
        // A missing or non-object value yields null here, which parsePayload turns into a null
        // payload rather than an error.
        val endpointObj = root.optJSONObject(StringDecoder.decode("", ""))
        ApiResult(
            code,
            msg,
            parsePayload(endpointObj?.toString())
        )
    } catch (_: JSONException) {
        null
    }
}

fun PayloadData.toJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), content)
}

fun ApiResult.toJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), code)
    put(StringDecoder.decode("", ""), msg)
    put(StringDecoder.decode("", ""), data?.toJson())
}
