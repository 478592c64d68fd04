/*
 * Converts WithdrawItem to and from org.json objects, and builds a tier row from a WalletItem. The
 * JSON keys come from StringDecoder.decode calls, and toJson and fromJson list the fields in
 * matching order, so the two must change together.
 */
package api.response

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun WithdrawItem.toJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), id)
    json.put(StringDecoder.decode("", ""), cash)
    json.put(StringDecoder.decode("", ""), cashVisible)
    // Under org.json, putting a null flag removes the key instead of storing null, so fromJson
    // then reads the flag back as the empty string from optString.
    json.put(StringDecoder.decode("", ""), flag)
    json.put(StringDecoder.decode("", ""), weight)
    json.put(StringDecoder.decode("", ""), needViewCount)
    json.put(StringDecoder.decode("", ""), isNovice)
    json.put(StringDecoder.decode("", ""), isHuge)
    json.put(StringDecoder.decode("", ""), isMirage)
    json.put(StringDecoder.decode("", ""), isFakeNovice)

    return json
}

fun fromJson(json: String?): WithdrawItem? {
    return try {
        // A null argument becomes an empty string, which JSONObject rejects with JSONException, so
        // null input returns null; missing keys do not throw and fall back to 0, empty string or
        // false.
        val json = JSONObject(json ?: "")
        WithdrawItem(
            id = json.optInt(StringDecoder.decode("", "")),
            cash = json.optInt(StringDecoder.decode("", "")),
            cashVisible = json.optInt(StringDecoder.decode("", "")),
            flag = json.optString(StringDecoder.decode("", "")),
            weight = json.optInt(StringDecoder.decode("", "")),
            needViewCount = json.optInt(StringDecoder.decode("", "")),
            isNovice = json.optBoolean(StringDecoder.decode("", "")),
            isHuge = json.optBoolean(StringDecoder.decode("", "")),
            isMirage = json.optBoolean(StringDecoder.decode("", "")),
            isFakeNovice = json.optBoolean(StringDecoder.decode("", "")),
        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * Coin becomes whole units by integer division, e.g. 250 gives 2 and 99 gives 0. needViewCount
 * falls back to 5 when additional or its count is absent, and id 0 leaves the key to Room.
 */
fun fromWalletItemData(walletItemData: WalletItem): WithdrawItem {
    return WithdrawItem(
        id = 0,
        cash = (walletItemData.coin / 100),
        cashVisible = (walletItemData.coin / 100),
        flag =  walletItemData.additional?.flag,
        weight = 1,
        needViewCount = walletItemData.additional?.needViewCount ?: 5,
        isNovice = false,
        isHuge = false,
        isMirage = false,
        isFakeNovice =  false
    )
}

/** The won draw config as a withdraw-tier row (what the lucky draw stores). */
fun WalletItem.toDatabase(): WithdrawItem = fromWalletItemData(this)

/** [parseItem] as the lucky draw calls it, on the argument string. */
fun String?.parseItem(): WalletItem? = parseItem(this)
