package RenviTix

import org.json.JSONException
import org.json.JSONObject

object BidConfigCodec {
    
    // Returns null when the JSON cannot be parsed.
    @JvmStatic
    fun parse(json: String?): BidConfig? {
        return try {
            val jsonObj = JSONObject(json.orEmpty())
            BidConfig(
                type = jsonObj.optInt(Strings.StringLookup.lookup("", "")),
                name = jsonObj.optString(Strings.StringLookup.lookup("", "")),
                timeout = jsonObj.optInt(Strings.StringLookup.lookup("", "")),
                maxRetries = jsonObj.optInt(Strings.StringLookup.lookup("", "")),
                biddingInfo = jsonObj.optJSONObject(Strings.StringLookup.lookup("", ""))?.toString().let { BiddingInfoCodec.parse(it) },
                parallelConfig = jsonObj.optJSONObject(Strings.StringLookup.lookup("", ""))?.toString().let { ParallelConfigCodec.parse(it) },
                waterfallConfig = jsonObj.optJSONObject(Strings.StringLookup.lookup("", ""))?.toString().let { WaterfallConfigCodec.parse(it) }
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
            put(Strings.StringLookup.lookup("", ""), this@toJson.type)
            put(Strings.StringLookup.lookup("", ""), this@toJson.name)
            put(Strings.StringLookup.lookup("", ""), this@toJson.timeout)
            put(Strings.StringLookup.lookup("", ""), this@toJson.maxRetries)
            put(Strings.StringLookup.lookup("", ""), this@toJson.biddingInfo?.let { BiddingInfoCodec.toJson(it) })
            put(Strings.StringLookup.lookup("", ""), this@toJson.parallelConfig?.let { ParallelConfigCodec.toJson(it) })
            put(Strings.StringLookup.lookup("", ""), this@toJson.waterfallConfig?.let { WaterfallConfigCodec.toJson(it) })
        }
    }
}
