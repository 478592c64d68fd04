/*
 * Converts Reward to and from org.json objects, with keys from StringDecoder.decode.
 */
package app.ads

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseReward(json: String?): Reward? = try {
    // Null or malformed input returns null; a missing name reads as empty and a missing amount as
    // 0.
    val obj = JSONObject(json ?: "")
    Reward(
        rewardName = obj.optString(StringDecoder.decode("", "")),
        rewardAmount = obj.optInt(StringDecoder.decode("", "")),
    )
} catch (e: JSONException) {
    null
}

@Throws(JSONException::class)
fun Reward.toJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), this@toJson.rewardName)
    put(StringDecoder.decode("", ""), this@toJson.rewardAmount)
}
