/*
 * Passes every received intent unchanged to the listener given at construction. createFilter
 * builds a single-action filter for registering this receiver.
 */
package battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.strings.StringDecoder

class ChargeReceiver(val listener: ChargeListener) : BroadcastReceiver() {
    fun createFilter(): IntentFilter = IntentFilter()
        .apply { addAction(StringDecoder.decode("", "")) }

    override fun onReceive(context: Context, intent: Intent) {
        listener.onChargeIntent(intent)
    }
}
