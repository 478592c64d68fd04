/*
 * Fills the inherited fields of Reflection2 from one JSON object, one key per field.
 */
package app.ads.json

import app.reflect.Reflection2
import app.strings.StringDecoder
import org.json.JSONObject

class AdJsonParser : Reflection2() {
    fun parse(json: JSONObject) {
        // Missing keys do not throw: optString gives an empty string and optInt gives 0.
        try {
            adId = json.optString(StringDecoder.decode("", ""))
            sdkVersion = json.optString(StringDecoder.decode("", ""))
            osVersion = json.optString(StringDecoder.decode("", ""))
            packageName = json.optString(StringDecoder.decode("", ""))
            // Reads a string from a nested object; deviceId becomes null when that object is
            // absent.
            deviceId = json.optJSONObject(StringDecoder.decode("", ""))?.optString(StringDecoder.decode("", ""))
            userAgent = json.optString(StringDecoder.decode("", ""))
            screenWidth = json.optInt(StringDecoder.decode("", ""))
            screenHeight = json.optInt(StringDecoder.decode("", ""))
            ipAddress = json.optString(StringDecoder.decode("", ""))
            carrier = json.optString(StringDecoder.decode("", ""))
            region = json.optString(StringDecoder.decode("", ""))
            manufacturer = json.optString(StringDecoder.decode("", ""))
        } catch (e: Exception) {
        }
    }
}
