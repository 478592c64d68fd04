package app.filepath

import com.google.gson.Gson

/** JSON of the recognition responses and records, through Gson (written from ScanApiViewModel and RecordsViewModel). */
object JsonUtils {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
