/*
 * Converts a cached CacheRecord and its nested configs to and from org.json objects.
 * recordFromJson reads each nested object and passes it to the matching parse function, turning it
 * back into text first where that parser takes a string. The toJson extensions walk the same tree
 * in the other direction. Every key comes from a StringDecoder.decode call, so a field round-trips
 * only while its reader and writer use the same pair of decode calls. Missing fields take org.json
 * defaults (false, empty string, 0), and most parsers return null on failure rather than throwing.
 */
package app.lifecycle2

import app.strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Any exception while building the record, including one from parseRecallConfig or
 * parseRecallContent (which have no handler of their own), makes the whole record null rather than
 * a partial one.
 */
fun recordFromJson(json: String?): CacheRecord? {
    return try {
        val obj = JSONObject(json)
        CacheRecord(
            obj.optBoolean(StringDecoder.decode("", "")),
            obj.optBoolean(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optInt(StringDecoder.decode("", "")),
            obj.optJSONObject(StringDecoder.decode("", ""))?.let { 
                // The child object is turned back into text because this parser takes a string. A
                // missing child key leaves the field null without calling the parser.
                parseNoviceRewardConfig(it.toString())
            },
            obj.optJSONObject(StringDecoder.decode("", ""))?.let {
                parseGroup(it.toString())
            },
            obj.optJSONObject(StringDecoder.decode("", ""))?.let {
                parseIntHolder(it.toString())
            },
            obj.optJSONObject(StringDecoder.decode("", ""))?.let {
                parseRecallConfig(it)
            }
        )
    } catch (e: Exception) {
        null
    }
}

fun parseNoviceRewardConfig(json: String): NoviceRewardConfig? {
    return try {
        val obj = JSONObject(json)
        // A config whose counters are all zero counts as absent
        if (obj.optInt(StringDecoder.decode("", "")) == 0 &&
            obj.optInt(StringDecoder.decode("", "")) == 0 &&
            obj.optInt(StringDecoder.decode("", "")) == 0 &&
            obj.optInt(StringDecoder.decode("", "")) == 0 &&
            obj.optInt(StringDecoder.decode("", "")) == 0
        ) {
            // optInt yields 0 for a missing or non-numeric key, so an object lacking all five
            // counters also lands here. The list and the final value are ignored: counters
            // 0,0,0,0,0 with a final value of 5 still give null.
            null
        } else {
            NoviceRewardConfig(
                obj.optInt(StringDecoder.decode("", "")),
                obj.optInt(StringDecoder.decode("", "")),
                obj.optInt(StringDecoder.decode("", "")),
                obj.optInt(StringDecoder.decode("", "")),
                obj.optInt(StringDecoder.decode("", "")),
                obj.optJSONArray(StringDecoder.decode("", ""))?.let {
                    val list = ArrayList<Int>()
                    for (i in 0 until it.length()) {
                        // optInt puts 0 for any entry that is not a number, so the list keeps the
                        // array's length.
                        list.add(it.optInt(i))
                    }
                    list
                },
                obj.optInt(StringDecoder.decode("", ""))
            )
        }
    } catch (e: Exception) {
        null
    }
}

fun parseGroup(json: String?): StyleInterval? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // the function returns null.
        val obj = JSONObject(json ?: "")
        StyleInterval(
            obj.optInt(StringDecoder.decode("", "")),
            obj.optJSONArray(StringDecoder.decode("", "")).let { 
                if (it != null) {
                    val list = ArrayList<StyleItem>()
                    for (i in 0 until it.length()) {
                        // A missing or non-object entry gives null, and its toString() is the text
                        // null. parseItem then fails and returns null, so that entry is left out
                        // and the list can be shorter than the array.
                        it.optJSONObject(i).toString().let { it2 -> parseItem(it2) }?.let { item -> list.add(item) }
                    }
                    list
                } else {
                    null
                }
            }
        )
    } catch (e: JSONException) {
        // Only JSONException is caught here, unlike recordFromJson, so any other exception passes
        // to the caller.
        null
    }
}

fun parseItem(json: String?): StyleItem? {
    return try {
        val obj = JSONObject(json ?: "")
        StyleItem(
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optInt(StringDecoder.decode("", "")),
            obj.optInt(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optJSONArray(StringDecoder.decode("", "")).let { 
                // The three string arrays are read the same way. A missing key gives a null list,
                // while an empty array gives an empty list.
                if (it != null) {
                    val list = ArrayList<String>()
                    for (i in 0 until it.length()) {
                        list.add(it.optString(i))
                    }
                    list
                } else {
                    null
                }
            },
            obj.optJSONArray(StringDecoder.decode("", "")).let { 
                if (it != null) {
                    val list = ArrayList<String>()
                    for (i in 0 until it.length()) {
                        list.add(it.optString(i))
                    }
                    list
                } else {
                    null
                }
            },
            obj.optJSONArray(StringDecoder.decode("", "")).let { 
                if (it != null) {
                    val list = ArrayList<String>()
                    for (i in 0 until it.length()) {
                        list.add(it.optString(i))
                    }
                    list
                } else {
                    null
                }
            }
        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * The single integer defaults to 0 when its key is missing. Only a null or malformed string gives
 * a null holder.
 */
fun parseIntHolder(json: String?): IntHolder? {
    return try {
        (json ?: "").let { JSONObject(it) }.let { IntHolder(it.optInt(StringDecoder.decode("", ""))) }
    } catch (e: JSONException) {
        null
    }
}

/**
 * No exception is caught here. A failure propagates to recordFromJson, which then discards the
 * whole record.
 */
fun parseRecallConfig(obj: JSONObject): RecallConfig {
    return RecallConfig(
        obj.optLong(StringDecoder.decode("", "")),
        obj.optJSONArray(StringDecoder.decode("", ""))?.let {
            val list = ArrayList<RecallContent?>()
            for (i in 0 until it.length()) {
                // A non-object entry is kept as a null element instead of being skipped, so
                // positions match the source array: an object followed by the number 3 becomes a
                // content item followed by null.
                list.add(it.optJSONObject(i)?.let { item -> parseRecallContent(item) })
            }
            list
        }
    )
}

/**
 * Missing keys fall back to empty strings, 0 and 0L. A missing string array stays null.
 */
fun parseRecallContent(obj: JSONObject): RecallContent {
    return RecallContent(
        obj.optString(StringDecoder.decode("", "")),
        obj.optJSONArray(StringDecoder.decode("", ""))?.let {
            val list = ArrayList<String>()
            for (i in 0 until it.length()) {
                list.add(it.optString(i))
            }
            list
        },
        obj.optInt(StringDecoder.decode("", "")),
        obj.optLong(StringDecoder.decode("", "")),
        obj.optString(StringDecoder.decode("", "")),
        obj.optString(StringDecoder.decode("", ""))
    )
}

/**
 * putOpt leaves out any key whose value is null, so an absent nested config is omitted here and
 * read back as null by recordFromJson.
 */
@Throws(JSONException::class)
fun CacheRecord.toJson(): JSONObject {
    return JSONObject().apply {
        putOpt(StringDecoder.decode("", ""), enabled)
        putOpt(StringDecoder.decode("", ""), visible)
        putOpt(StringDecoder.decode("", ""), label)
        putOpt(StringDecoder.decode("", ""), count)
        putOpt(StringDecoder.decode("", ""), noviceReward?.toJson())
        putOpt(StringDecoder.decode("", ""), group?.toJson())
        putOpt(StringDecoder.decode("", ""), intHolder?.toJson())
        putOpt(StringDecoder.decode("", ""), recallConfig?.toJson())
    }
}

@Throws(JSONException::class)
fun NoviceRewardConfig.toJson(): JSONObject {
    return JSONObject().apply {
        putOpt(StringDecoder.decode("", ""), noviceRewardShow)
        putOpt(StringDecoder.decode("", ""), noviceRewardGet)
        putOpt(StringDecoder.decode("", ""), noviceDoubleRewardShow)
        putOpt(StringDecoder.decode("", ""), noviceDoubleRewardGet)
        putOpt(StringDecoder.decode("", ""), rewardCeilingValue)
        // put always writes an array, empty when hugeCashItems is null, so a null list comes back
        // from parseNoviceRewardConfig as an empty list, not null.
        put(StringDecoder.decode("", ""), JSONArray().apply {
            hugeCashItems?.let {
                for (i in it) {
                    put(i)
                }
            }
        })
        putOpt(StringDecoder.decode("", ""), tokenRate)
    }
}

@Throws(JSONException::class)
fun StyleInterval.toJson(): JSONObject {
    val obj = JSONObject()
    // put is used, so both keys are always written, and null styles become an empty array that
    // parseGroup reads back as an empty list.
    obj.put(StringDecoder.decode("", ""), interval)
    obj.put(StringDecoder.decode("", ""), JSONArray().apply {
        styles?.let { list ->
            for (item in list) {
                put(item?.toJson())
            }
        }
    })
    return obj
}

@Throws(JSONException::class)
fun StyleItem.toJson(): JSONObject {
    return JSONObject().apply {
        putOpt(StringDecoder.decode("", ""), title)
        putOpt(StringDecoder.decode("", ""), subtitle)
        putOpt(StringDecoder.decode("", ""), index)
        putOpt(StringDecoder.decode("", ""), low)
        putOpt(StringDecoder.decode("", ""), high)
        // As with the novice list, each of the three arrays is always written, so a null list
        // round-trips as an empty list.
        put(StringDecoder.decode("", ""), JSONArray().apply {
            images?.let {
                for (str in it) {
                    put(str)
                }
            }
        })
        put(StringDecoder.decode("", ""), JSONArray().apply {
            icons?.let {
                for (icon in it) {
                    put(icon)
                }
            }
        })
        put(StringDecoder.decode("", ""), JSONArray().apply {
            tags?.let {
                for (r in it) {
                    put(r)
                }
            }
        })
    }
}

@Throws(JSONException::class)
fun IntHolder.toJson(): JSONObject {
    return JSONObject().apply {
        // put writes the value even when it is 0, and parseIntHolder reads it back unchanged.
        put(StringDecoder.decode("", ""), value)
    }
}

@Throws(JSONException::class)
fun RecallConfig.toJson(): JSONObject {
    return JSONObject().apply {
        putOpt(StringDecoder.decode("", ""), globalIntervalMinutes)
        // Unlike the array writers above, a null contents list omits the key, so it reads back as
        // null. Null elements are handed to put in their positions, and parseRecallConfig keeps
        // them as nulls.
        putOpt(StringDecoder.decode("", ""), contents?.let { list -> JSONArray().apply { for (item in list) put(item?.toJson()) } })
    }
}

@Throws(JSONException::class)
fun RecallContent.toJson(): JSONObject {
    return JSONObject().apply {
        putOpt(StringDecoder.decode("", ""), id)
        // The scenes list is copied through the JSONArray collection constructor, and null scenes
        // omit the key.
        putOpt(StringDecoder.decode("", ""), scenes?.let { JSONArray(it) })
        putOpt(StringDecoder.decode("", ""), priority)
        putOpt(StringDecoder.decode("", ""), minDelaySeconds)
        putOpt(StringDecoder.decode("", ""), title)
        putOpt(StringDecoder.decode("", ""), desc)
    }
}
