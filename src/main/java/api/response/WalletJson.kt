package api.response

import app.strings.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun WalletItem.itemToJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), this@itemToJson.coin)
        put(StringDecoder.decode("", ""), this@itemToJson.remain)
        put(StringDecoder.decode("", ""), this@itemToJson.additional?.let { it.additionalToJson() })
    }
}

fun parseItem(json: String?): WalletItem? {
    return try {
        JSONObject(json ?: "").run {
            WalletItem(
                optInt(StringDecoder.decode("", "")),
                optInt(StringDecoder.decode("", "")),
                parseAdditional(
                    optJSONObject(StringDecoder.decode("", ""))?.toString()
                )
            )
        }
    } catch (e: JSONException) {
        null
    }
}

fun RewardStatus.additionalToJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), this@additionalToJson.flag)
        put(StringDecoder.decode("", ""), this@additionalToJson.rewardCount)
        put(StringDecoder.decode("", ""), this@additionalToJson.needViewCount)
        put(StringDecoder.decode("", ""), this@additionalToJson.loginDay)
        put(StringDecoder.decode("", ""), this@additionalToJson.extraDay)
        put(StringDecoder.decode("", ""), this@additionalToJson.canWithDraw)
    }
}

fun parseAdditional(json: String?): RewardStatus? {
    return try {
        JSONObject(json ?: "").run {
            RewardStatus(
                optString(StringDecoder.decode("", "")),
                optInt(StringDecoder.decode("", "")),
                optInt(StringDecoder.decode("", "")),
                optInt(StringDecoder.decode("", "")),
                optInt(StringDecoder.decode("", "")),
                optBoolean(StringDecoder.decode("", ""))
            )
        }
    } catch (e: JSONException) {
        null
    }
}

fun CoinInfo.coinToJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), this@coinToJson.coin)

    json.put(StringDecoder.decode("", ""), JSONArray().apply {
        this@coinToJson.items?.forEach {
            put(
                it?.let { item -> item.itemToJson() }
            )
        }
    })
    json.put(StringDecoder.decode("", ""), this@coinToJson.updateTime)
    return json
}

fun parseCoin(json: String?): CoinInfo? {
    return try {
        JSONObject(json ?: "").run {
            CoinInfo(
                optInt(StringDecoder.decode("", "")),
                optJSONArray(StringDecoder.decode("", ""))?.let { items ->
                    mutableListOf<WalletItem?>().apply {
                        repeat(items.length()) { index ->
                            // Entries that are not objects (e.g. null items) parse to null
                            val obj = items.optJSONObject(index)?.toString()
                            add(parseItem(obj))
                        }
                    }
                },
                optString(StringDecoder.decode("", ""))
            )
        }
    } catch (e: JSONException) {
        null
    }
}
