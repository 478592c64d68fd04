package battery

import android.annotation.SuppressLint
import android.content.Context
import app.strings.StringDecoder

/**
 * Instantiates a class by reflection and returns the result of one of its methods
 * truncated to an Int, or 0 on failure.
 */
object BatteryLevelReader {
    @SuppressLint("PrivateApi")
    fun readLevel(context: Context): Int = try {
        val profile = Class.forName(StringDecoder.decode("", ""))
            .getConstructor(android.content.Context::class.java)
            .newInstance(context)
        (Class.forName(StringDecoder.decode("", ""))
            .getMethod(StringDecoder.decode("", ""))
            .invoke(profile) as Double)
            .toInt()
    } catch (e: Exception) {
        0
    }
}
