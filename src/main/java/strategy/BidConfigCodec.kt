/*
 * Converts BidConfig to and from org.json objects, and hands the nested bidding, parallel and
 * waterfall sections to their own codecs. parse reads each field under its Kotlin property name
 * and turns any JSONException into a null result. toJson writes each field under a key returned by
 * StringDecoder.decode and lets JSONException reach the caller.
 */
package strategy

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object BidConfigCodec {
    
    // Returns null when the JSON cannot be parsed.
    @JvmStatic
    fun parse(json: String?): BidConfig? {
        return try {
            val jsonObj = JSONObject(json.orEmpty())
            // Missing numbers fall back to optInt's 0 and a missing name to optString's empty
            // string. A missing nested object becomes null, and the plain let still passes that
            // null to the nested codec.
            BidConfig(
                type = jsonObj.optInt(BidConfig::type.name),
                name = jsonObj.optString(BidConfig::name.name),
                timeout = jsonObj.optInt(BidConfig::timeout.name),
                maxRetries = jsonObj.optInt(BidConfig::maxRetries.name),
                biddingInfo = jsonObj.optJSONObject(BidConfig::biddingInfo.name)?.toString().let { BiddingInfoCodec.parse(it) },
                parallelConfig = jsonObj.optJSONObject(BidConfig::parallelConfig.name)?.toString().let { ParallelConfigCodec.parse(it) },
                waterfallConfig = jsonObj.optJSONObject(BidConfig::waterfallConfig.name)?.toString().let { WaterfallConfigCodec.parse(it) }
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
    
    @JvmStatic
    @Throws(JSONException::class)
    fun BidConfig.toJson(): JSONObject {
        return JSONObject().apply {
            put(StringDecoder.decode("", ""), this@toJson.type)
            put(StringDecoder.decode("", ""), this@toJson.name)
            put(StringDecoder.decode("", ""), this@toJson.timeout)
            put(StringDecoder.decode("", ""), this@toJson.maxRetries)
            // In org.json, putting a null value removes the key, so an absent section leaves no
            // entry.
            put(StringDecoder.decode("", ""), this@toJson.biddingInfo?.let { BiddingInfoCodec.toJson(it) })
            put(StringDecoder.decode("", ""), this@toJson.parallelConfig?.let { ParallelConfigCodec.toJson(it) })
            put(StringDecoder.decode("", ""), this@toJson.waterfallConfig?.let { WaterfallConfigCodec.toJson(it) })
        }
    }
}
