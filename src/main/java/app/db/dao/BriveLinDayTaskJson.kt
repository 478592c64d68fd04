/*
 * Converts a task row to a JSONObject and back, with one key per field and each key name produced
 * by StringDecoder.decode; a field survives the round trip only if toJson and fromJson use the
 * same key for it.
 */
package app.db.dao

import app.strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun BriveLinDayTask.toJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), id)
    put(StringDecoder.decode("", ""), day)
    put(StringDecoder.decode("", ""), dayMode)
    put(StringDecoder.decode("", ""), lockStatus)
    put(StringDecoder.decode("", ""), taskType)
    put(StringDecoder.decode("", ""), taskName)
    put(StringDecoder.decode("", ""), taskProgressTotal)
    put(StringDecoder.decode("", ""), taskProgressCurrent)
    put(StringDecoder.decode("", ""), taskReceive)
    put(StringDecoder.decode("", ""), taskReward)
}

/**
 * Null input becomes an empty string, which JSONObject rejects, so null or malformed text returns
 * null; absent keys fall back to 0, false or an empty string.
 */
fun fromJson(json: String?): BriveLinDayTask? = try {
    val o = JSONObject(json.orEmpty())
    BriveLinDayTask(
        id = o.optInt(StringDecoder.decode("", "")),
        day = o.optInt(StringDecoder.decode("", "")),
        dayMode = o.optInt(StringDecoder.decode("", "")),
        lockStatus = o.optBoolean(StringDecoder.decode("", "")),
        taskType = o.optInt(StringDecoder.decode("", "")),
        taskName = o.optString(StringDecoder.decode("", "")),
        taskProgressTotal = o.optInt(StringDecoder.decode("", "")),
        taskProgressCurrent = o.optInt(StringDecoder.decode("", "")),
        taskReceive = o.optBoolean(StringDecoder.decode("", "")),
        taskReward = o.optInt(StringDecoder.decode("", ""))
    )
} catch (e: JSONException) {
    null
}
