/*
 * Turns JSON text into withdraw data. parseList walks a JSON array and hands each element,
 * serialized back to a string, to parseItem, then gathers the results into an ItemList. parse is a
 * plain alias of parseList. Both parseItem and parseList return null when the JSON cannot be
 * parsed.
 */
package api.response

import app.strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object JsonParser {
    fun parseItem(json: String?): WithdrawRate? {
        return try {
            val jo: JSONObject = JSONObject(json ?: "")
            // optInt and optString fall back to 0 and an empty string for missing keys, so an
            // object with none of the expected keys still yields a WithdrawRate.
            val level: Int = jo.optInt(StringDecoder.decode("", ""))
            val rate: Int = jo.optInt(StringDecoder.decode("", ""))
            val count: String = jo.optString(StringDecoder.decode("", ""))
            WithdrawRate(level, rate, count)
        } catch (e: JSONException) {
            null
        }
    }

    /** The level list as the withdraw dialogs read it (alias of [parseList]). */
    fun parse(json: String?): ItemList? = parseList(json)

    fun parseList(json: String?): ItemList? {
        return try {
            val ja: JSONArray = JSONArray(json ?: "")
            val tempItem: MutableList<WithdrawRate> = ArrayList<WithdrawRate>()
            var i: Int = 0
            val l: Int = ja.length()
            while (i < l) {
                val item: WithdrawRate? = parseItem(ja.optJSONObject(i).toString())
                // Entries for which parseItem returns null are skipped, so the list can be shorter
                // than the array.
                if (item != null) {
                    tempItem.add(item)
                }
                i++
            }
            ItemList(tempItem)
        } catch (e: JSONException) {
            null
        }
    }
}
