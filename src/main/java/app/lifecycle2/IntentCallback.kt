package app.lifecycle2

import android.content.Context
import android.content.Intent

/** Receives the intents [ReceiverDispatcher] dispatches. */
fun interface IntentCallback {
    fun onReceive(context: Context, intent: Intent)
}
