/*
 * Converts WalletItem, RewardStatus and CoinInfo to and from org.json objects, using Kotlin
 * property names as the JSON keys. Writers nest, with coinToJson calling itemToJson and itemToJson
 * calling additionalToJson. Parsers mirror this by turning nested objects back into strings for
 * parseItem and parseAdditional. Each parser returns null when its text is not a JSON object, and
 * a null input is read as an empty string, which also yields null.
 */
package api.response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun WalletItem.itemToJson(): JSONObject {
    return JSONObject().apply {
        put(WalletItem::coin.name, this@itemToJson.coin)
        put(WalletItem::remain.name, this@itemToJson.remain)
        // org.json drops the key when the value is null, so parseItem gets null from optJSONObject
        // and parseAdditional then returns null.
        put(WalletItem::additional.name, this@itemToJson.additional?.let { it.additionalToJson() })
    }
}

fun parseItem(json: String?): WalletItem? {
    return try {
        JSONObject(json ?: "").run {
            // Keys that are absent come back as optInt's default 0.
            WalletItem(
                optInt(WalletItem::coin.name),
                optInt(WalletItem::remain.name),
                parseAdditional(
                    optJSONObject(WalletItem::additional.name)?.toString()
                )
            )
        }
    } catch (e: JSONException) {
        null
    }
}

fun RewardStatus.additionalToJson(): JSONObject {
    return JSONObject().apply {
        put(RewardStatus::flag.name, this@additionalToJson.flag)
        // The key is the viewCount name while the value is rewardCount; needLoginDays and extraDay
        // on the line after pair the same way, and parseAdditional reads these keys back.
        put(RewardStatus::viewCount.name, this@additionalToJson.rewardCount)
        put(RewardStatus::needViewCount.name, this@additionalToJson.needViewCount)
        put(RewardStatus::loginDay.name, this@additionalToJson.loginDay)
        put(RewardStatus::needLoginDays.name, this@additionalToJson.extraDay)
        put(RewardStatus::canWithDraw.name, this@additionalToJson.canWithDraw)
    }
}

fun parseAdditional(json: String?): RewardStatus? {
    return try {
        JSONObject(json ?: "").run {
            RewardStatus(
                optString(RewardStatus::flag.name),
                optInt(RewardStatus::viewCount.name),
                optInt(RewardStatus::needViewCount.name),
                optInt(RewardStatus::loginDay.name),
                optInt(RewardStatus::needLoginDays.name),
                optBoolean(RewardStatus::canWithDraw.name)
            )
        }
    } catch (e: JSONException) {
        null
    }
}

fun CoinInfo.coinToJson(): JSONObject {
    val json = JSONObject()
    json.put(CoinInfo::coin.name, this@coinToJson.coin)

    json.put(CoinInfo::list.name, JSONArray().apply {
        // The key is the list name, but entries come from items, and a null items writes an empty
        // array.
        this@coinToJson.items?.forEach {
            put(
                it?.let { item -> item.itemToJson() }
            )
        }
    })
    json.put(CoinInfo::updateTime.name, this@coinToJson.updateTime)
    return json
}

fun parseCoin(json: String?): CoinInfo? {
    return try {
        JSONObject(json ?: "").run {
            CoinInfo(
                optInt(CoinInfo::coin.name),
                optJSONArray(CoinInfo::list.name)?.let { items ->
                    mutableListOf<WalletItem?>().apply {
                        repeat(items.length()) { index ->
                            // Entries that are not objects (e.g. null items) parse to null
                            val obj = items.optJSONObject(index)?.toString()
                            // parseItem(null) fails to parse and returns null, so the list keeps
                            // one slot per array entry.
                            add(parseItem(obj))
                        }
                    }
                },
                optString(CoinInfo::updateTime.name)
            )
        }
    } catch (e: JSONException) {
        null
    }
}
