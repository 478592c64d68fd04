/*
 * Converts a CustomModel to and from a JSONObject, with its single string stored under a key from
 * StringDecoder.
 */
package app.ads

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun CustomModel.toJson(): JSONObject {
    return JSONObject().apply {
        put(
            StringDecoder.decode("", ""),
            customModel
        )
    }
}

/**
 * A null input becomes empty text, which JSONObject rejects, so both null and malformed input
 * return null; a missing key gives optString's empty default.
 */
fun fromJson(json: String?): CustomModel? {
    return try {
        val root = JSONObject(json.orEmpty())
        CustomModel(
            root.optString(
                StringDecoder.decode("", "")
            )
        )
    } catch (e: JSONException) {
        null
    }
}
