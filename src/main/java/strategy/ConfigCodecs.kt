/*
 * Converts the strategy's slot configs between JSON and data classes. adConfigsOf and
 * adConfigsToJson handle AdConfig lists, and each codec parses or writes one BiddingInfo,
 * ParallelConfig or WaterfallConfig. Parsing reads keys by the Kotlin property names, while
 * writing takes its keys from StringDecoder. A null string gives null at once; malformed JSON
 * prints its stack trace and gives null.
 */
package strategy

import app.strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Reads / writes a list of [AdConfig] as a JSON array. */
internal fun adConfigsOf(array: JSONArray?): List<AdConfig>? {
    // A missing array stays null, while an empty array gives an empty list.
    if (array == null) return null
    val list = ArrayList<AdConfig>()
    for (i in 0 until array.length()) {
        // Entries that are not objects, or that fromJson turns into null, are skipped, so the list
        // can be shorter than the array; for example, an array of one object and the number 5
        // yields at most one config.
        array.optJSONObject(i)?.toString()?.let { fromJson(it) }?.let { list.add(it) }
    }
    return list
}

/**
 * A null list gives null, and JSONObject.put with a null value removes the key instead of writing
 * it.
 */
internal fun adConfigsToJson(list: List<AdConfig>?): JSONArray? =
    list?.let { JSONArray().apply { it.forEach { config -> put(config.toJson()) } } }

object BiddingInfoCodec {
    @JvmStatic
    fun parse(json: String?): BiddingInfo? {
        if (json == null) return null
        return try {
            val obj = JSONObject(json)
            // optInt gives 0 when biddingTime is missing or not a number.
            BiddingInfo(
                obj.optInt(BiddingInfo::biddingTime.name),
                adConfigsOf(obj.optJSONArray(BiddingInfo::waterfall.name))
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun toJson(info: BiddingInfo): JSONObject = JSONObject().apply {
        put(StringDecoder.decode("", ""), info.biddingTime)
        put(StringDecoder.decode("", ""), adConfigsToJson(info.waterfall))
    }
}

object ParallelConfigCodec {
    @JvmStatic
    fun parse(json: String?): ParallelConfig? {
        if (json == null) return null
        return try {
            val obj = JSONObject(json)
            // A missing or non-numeric size or time reads as 0.
            ParallelConfig(
                obj.optInt(ParallelConfig::parallelSize.name),
                obj.optInt(ParallelConfig::parallelTime.name),
                adConfigsOf(obj.optJSONArray(ParallelConfig::waterfall.name))
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun toJson(config: ParallelConfig): JSONObject = JSONObject().apply {
        put(StringDecoder.decode("", ""), config.parallelSize)
        put(StringDecoder.decode("", ""), config.parallelTime)
        put(StringDecoder.decode("", ""), adConfigsToJson(config.waterfall))
    }
}

object WaterfallConfigCodec {
    @JvmStatic
    fun parse(json: String?): WaterfallConfig? {
        if (json == null) return null
        return try {
            WaterfallConfig(adConfigsOf(JSONObject(json).optJSONArray(WaterfallConfig::waterfall.name)))
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun toJson(config: WaterfallConfig): JSONObject = JSONObject().apply {
        put(StringDecoder.decode("", ""), adConfigsToJson(config.waterfall))
    }
}
