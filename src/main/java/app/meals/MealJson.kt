/*
 * Converts dishes and day menus between JSON text and these data classes, in both directions.
 * parseDayMenu reads each meal array and passes every element to parseDish as text, while
 * DayMenu.toJson builds each dish entry with Dish.toJson. Every field key comes from
 * StringDecoder.decode.
 */
package app.meals

import app.strings.StringDecoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseDish(json: String?): Dish? {
    return try {
        // A null input becomes an empty string, which org.json rejects with JSONException, so the
        // function returns null.
        val obj = JSONObject(json ?: "")
        // Missing fields don't fail: optString gives an empty string and optInt gives 0.
        val name = obj.optString(StringDecoder.decode("", ""))
        val calorie = obj.optInt(StringDecoder.decode("", ""))
        val imgUrl = obj.optString(StringDecoder.decode("", ""))
        Dish(name, calorie, imgUrl)
    } catch (e: JSONException) {
        null
    }
}

fun parseDayMenu(json: String?): DayMenu? {
    return try {
        val obj = JSONObject(json ?: "")
        // An absent meal key leaves that meal null rather than an empty list.
        val breakfastArr = obj.optJSONArray(StringDecoder.decode("", ""))
        val breakfast = breakfastArr?.let { arr ->
            val list = mutableListOf<Dish?>()
            for (i in 0 until arr.length()) {
                list.add(parseDish(arr.optJSONObject(i).toString()))
            }
            list
        }
        val lunchArr = obj.optJSONArray(StringDecoder.decode("", ""))
        val lunch = lunchArr?.let { arr ->
            val list = mutableListOf<Dish?>()
            for (i in 0 until arr.length()) {
                list.add(parseDish(arr.optJSONObject(i).toString()))
            }
            list
        }
        val supperArr = obj.optJSONArray(StringDecoder.decode("", ""))
        val supper = supperArr?.let { arr ->
            val list = mutableListOf<Dish?>()
            for (i in 0 until arr.length()) {
                list.add(parseDish(arr.optJSONObject(i).toString()))
            }
            list
        }
        DayMenu(breakfast, lunch, supper)
    } catch (e: JSONException) {
        null
    }
}

fun Dish.toJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), name)
        put(StringDecoder.decode("", ""), calorie)
        put(StringDecoder.decode("", ""), imgUrl)
    }
}

fun DayMenu.toJson(): JSONObject {
    return JSONObject().apply {
        // A null meal list is written as an empty array, so parsing this output gives an empty
        // list, not null.
        put(StringDecoder.decode("", ""), JSONArray().apply {
            breakfast?.forEach { put(it?.toJson()) }
        })
        put(StringDecoder.decode("", ""), JSONArray().apply {
            lunch?.forEach { put(it?.toJson()) }
        })
        put(StringDecoder.decode("", ""), JSONArray().apply {
            supper?.forEach { put(it?.toJson()) }
        })
    }
}
