/*
 * Turns the strategy JSON into an AdResponse, reading each part by its AdResponse property name
 * and leaving absent parts null. Null, empty or malformed input gives null.
 */
package strategy

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses the strategy JSON: the platforms to start, platformId -> SDK app id, the slots.
 * Returns null when the JSON cannot be parsed.
 */
object StrategyParser {
    @JvmStatic
    fun parse(json: String?): AdResponse? {
        if (json.isNullOrEmpty()) return null
        return try {
            val root = JSONObject(json)
            val platforms = root.optJSONArray(AdResponse::platforms.name)?.let { array ->
                (0 until array.length()).map { array.optInt(it) }
            }
            val platformMap = root.optJSONObject(AdResponse::platformMap.name)?.let { obj ->
                val map = HashMap<Int, String>()
                // Keys that are not integers are dropped: {"3":"a","x":"b"} gives {3="a"}.
                obj.keys().forEach { key -> key.toIntOrNull()?.let { map[it] = obj.optString(key) } }
                map
            }
            val slots = root.optJSONArray(AdResponse::slots.name)?.let { array ->
                (0 until array.length()).map { i -> BidConfigCodec.parse(array.optJSONObject(i)?.toString()) as BidConfig? }
            }
            AdResponse(platforms, platformMap, slots)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
}
