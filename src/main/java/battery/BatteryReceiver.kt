/*
 * Turns each received broadcast into a BatteryInfo for the listener held in info. onReceive reads
 * health, status, temperature, voltage and two integer extras from the intent. Only when a
 * listener is set does it load capacity by reflection and pass everything on. createIntentFilter
 * supplies the filter to register this receiver with.
 */
package battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.strings.StringDecoder

class BatteryReceiver : BroadcastReceiver() {
    var info: Listener? = null
    fun interface Listener {
        fun onBatteryInfo(batteryInfo: BatteryInfo)
    }
    fun createIntentFilter(): IntentFilter = IntentFilter(StringDecoder.decode("", ""))
    /**
     * Constructs a class named at runtime with the context and casts one method's result to
     * Double. Any exception, including a failed cast, is printed and gives 0.0.
     */
    fun readCapacity(context: Context): Double {
        val className = StringDecoder.decode("", "")
        return try {
            val profile = Class.forName(className).getConstructor(android.content.Context::class.java).newInstance(context)
            Class.forName(className).getMethod(StringDecoder.decode("", "")).invoke(profile) as Double
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent is force-unwrapped here, so a null intent throws. Missing int extras default
        // to -1.
        val health = intent!!.getIntExtra(StringDecoder.decode("", ""), -1)
        val status = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        // Raw values above 100 are reported in tenths
        val temperature = intent.getIntExtra(StringDecoder.decode("", ""), -1).toFloat().let { raw ->
            if (raw > 100) raw / 10 else raw
        }
        // The extras bundle is force-unwrapped, so an intent without extras throws; missing keys
        // here read as 0.
        val current = intent.extras!!.getInt(StringDecoder.decode("", ""))
        val total = intent.extras!!.getInt(StringDecoder.decode("", ""))
        val voltage = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        // The listener is read once into a local, so the null check and the call use the same
        // object.
        val listener = info
        if (listener != null) {
            val capacity = readCapacity(context!!)
            listener.onBatteryInfo(BatteryInfo(health, temperature, voltage, capacity, total, current, status))
        }
    }
}
