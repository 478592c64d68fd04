package model

import api.response.CoinInfo
import com.google.gson.Gson

/** Reads the wallet config the wallet dialog receives as a JSON argument; null when absent or unreadable. */
object CoinInfoParser {
    fun parse(json: String?): CoinInfo? {
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, CoinInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
