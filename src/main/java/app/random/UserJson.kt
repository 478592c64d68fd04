/*
 * Converts User, UserData and TotalData to and from org.json objects, using keys from
 * StringDecoder.decode. Parsers use opt* lookups, so absent keys give empty strings or zero, and
 * only unparseable text yields null. parseUserData hands re-serialized text to parseUser and
 * parseTotalData, and toJson mirrors that nesting, so each parse/toJson pair needs matching keys.
 */
package app.random

import app.strings.StringDecoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseUser(jsonString: String): User? {
        var parsedObject: User? = null
        try {
            // Malformed text throws JSONException, which the catch below swallows, leaving the
            // result null.
            val jsonObject = JSONObject(jsonString)
            parsedObject = User(
            name = jsonObject.optString(StringDecoder.decode("", "")) ,
            avatar = jsonObject.optString(StringDecoder.decode("", "")) ,
            cash = jsonObject.optLong(StringDecoder.decode("", "")) ,
            time = jsonObject.optString(StringDecoder.decode("", ""))
            )



        } catch (exception: JSONException) {
        }

        return parsedObject
    }

fun parseUserData(jsonString: String): UserData? {
        var parsedObject: UserData? = null
        try {
            val jsonObject = JSONObject(jsonString)
            parsedObject = UserData(
            users = jsonObject.optJSONArray(StringDecoder.decode("", ""))?.let {
                ArrayList<User?>().apply{
                    for (i in 0 until it.length()) {
                        // A non-object element yields null here, and Kotlin turns that into the
                        // text "null". parseUser then fails on that text and returns null, so the
                        // entry stays in place as a null.
                        val jsonString = it.optJSONObject(i).toString()
                    add(parseUser(jsonString))
                }
                }
            } ,
            totalData = jsonObject.optJSONObject(StringDecoder.decode("", ""))?.let { parseTotalData(it.toString())
            } 
            )



        } catch (exception: JSONException) {
        }

        return parsedObject
    }



fun User.toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode("", ""), this.name)
        jsonObject.put(StringDecoder.decode("", ""), this.avatar)
        jsonObject.put(StringDecoder.decode("", ""), this.cash)
        jsonObject.put(StringDecoder.decode("", ""), this.time)

        return jsonObject
    }



fun UserData.toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode("", ""), JSONArray().apply {
            this@toJson.users?.forEach { put(it?.toJson()) }
        })

        // org.json removes a key whose value is null, so a null totalData is left out of the
        // output and parses back as null.
        jsonObject.put(StringDecoder.decode("", ""), this.totalData?.toJson())

        return jsonObject
    }



fun parseTotalData(jsonString: String): TotalData? {
        var parsedObject: TotalData? = null
        try {
            val jsonObject = JSONObject(jsonString)
            // optInt returns 0 for a missing or non-numeric key.
            parsedObject = TotalData(
            count = jsonObject.optInt(StringDecoder.decode("", "")) ,
            amount = jsonObject.optInt(StringDecoder.decode("", ""))
            )



        } catch (exception: JSONException) {
        }

        return parsedObject
    }



fun TotalData.toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode("", ""), this.count)
        jsonObject.put(StringDecoder.decode("", ""), this.amount)

        return jsonObject
    }
