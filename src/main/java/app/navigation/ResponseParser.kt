/*
 * Turns a JSON reply into an ApiResponse. parseContentResponse reads the top-level object and
 * passes its nested body object, turned back into text, to parseContentBody, which parses each
 * element of its array through parseContentItem. Each parser catches JSONException and returns
 * null, and a null input becomes an empty string, which fails to parse and so also gives null.
 */
package app.navigation

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * 将对象解析为 [CouponItem]
 */
fun parseContentItem(json: String?): CouponItem? = try {
    val jsonObject = JSONObject(json ?: "")
    CouponItem(
        hui_in = jsonObject.optString(StringDecoder.decode("y9", "DZVk1O")),
        chao_in = jsonObject.optString(StringDecoder.decode("X38", "REv4zW")),
        hui_out = jsonObject.optString(StringDecoder.decode("TLn", "6Mwfbt")),
        discount = jsonObject.optString(StringDecoder.decode("Qu", "LJAUv8")),
        code = jsonObject.optString(StringDecoder.decode("IsGY", "l7HUQ3")),
        day = jsonObject.optString(StringDecoder.decode("mBCv", "CrKCzG")),
        star = jsonObject.optString(StringDecoder.decode("K", "PS")),
        desc = jsonObject.optString(StringDecoder.decode("jSkb2", "7udACd"))
    )
} catch (_: JSONException) {
    null
}

/**
 * 将 Json 内容解析为 [ApiResponse]
 */
fun parseContentResponse(json: String?): ApiResponse? = try {
    val jsonObject = JSONObject(json ?: "")
    // A missing body object gives a null string, parseContentBody returns null and let is skipped,
    // so the whole response is null rather than built without a body.
    parseContentBody(jsonObject.optJSONObject(StringDecoder.decode("TVC0", "4yRTVb"))?.toString())?.let { body ->
        ApiResponse(
            showapi_res_code = jsonObject.optInt(StringDecoder.decode("M8eS", "D5N1ao")),
            showapi_res_error = jsonObject.optString(StringDecoder.decode("p6432", "Bo1G7y")),
            showapi_res_body = body
        )
    }
} catch (_: JSONException) {
    null
}

/**
 * 将 Json 内容解析为 [ApiBody]，列表缺失时为 null
 */
fun parseContentBody(json: String?): ApiBody? = try {
    val jsonObject = JSONObject(json ?: "")
    ApiBody(
        total = jsonObject.optInt(StringDecoder.decode("hCrKu", "hgc5ez")),
        list = jsonObject.optJSONArray(StringDecoder.decode("A3", "MPtfgk"))?.let { array ->
            mutableListOf<CouponItem?>().let {
                for (i in 0 until array.length()) {
                    // An element that fails to parse is stored as null, so list positions keep
                    // matching array indexes.
                    it.add(parseContentItem(array.optJSONObject(i).toString()))
                }
                it
            }
        }
    )
} catch (_: JSONException) {
    null
}
