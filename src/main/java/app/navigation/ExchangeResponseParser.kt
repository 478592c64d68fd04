package app.navigation

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Reads the exchange-rate service's JSON reply by its field names (`showapi_res_code`, `showapi_res_body.list`).
 * ([parseContentResponse] reads the same reply through hidden key strings.)
 */
object ResponseParser {
    fun parseResponse(json: String?): ApiResponse? = try {
        Gson().fromJson(json ?: "", ApiResponse::class.java)
    } catch (_: JsonParseException) {
        null
    }
}
