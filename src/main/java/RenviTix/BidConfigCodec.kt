package RenviTix

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object BidConfigCodec {
    
    // Returns null when the JSON cannot be parsed.
    @JvmStatic
    fun parse(json: String?): BidConfig? {
        return try {
            val jsonObj = JSONObject(json.orEmpty())
            BidConfig(
                type = jsonObj.optInt(StringDecoder.decode("", "")),
                name = jsonObj.optString(StringDecoder.decode("", "")),
                timeout = jsonObj.optInt(StringDecoder.decode("", "")),
                maxRetries = jsonObj.optInt(StringDecoder.decode("", "")),
                biddingInfo = jsonObj.optJSONObject(StringDecoder.decode("", ""))?.toString().let { BiddingInfoCodec.parse(it) },
                parallelConfig = jsonObj.optJSONObject(StringDecoder.decode("", ""))?.toString().let { ParallelConfigCodec.parse(it) },
                waterfallConfig = jsonObj.optJSONObject(StringDecoder.decode("", ""))?.toString().let { WaterfallConfigCodec.parse(it) }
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
            put(StringDecoder.decode("", ""), this@toJson.biddingInfo?.let { BiddingInfoCodec.toJson(it) })
            put(StringDecoder.decode("", ""), this@toJson.parallelConfig?.let { ParallelConfigCodec.toJson(it) })
            put(StringDecoder.decode("", ""), this@toJson.waterfallConfig?.let { WaterfallConfigCodec.toJson(it) })
        }
    }
}
