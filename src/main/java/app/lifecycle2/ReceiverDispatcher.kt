/*
 * Forwards each dispatched intent to an optional callback, doing nothing without one; constructing
 * a dispatcher replaces the shared current reference.
 */
package app.lifecycle2

import android.content.Context
import android.content.Intent

class ReceiverDispatcher(
    val filter: SdkInitializer,
    private val callback: IntentCallback? = null
){
    init {
        current = this
    }
    companion object {
        var current: ReceiverDispatcher? = null }

    fun dispatch(context: Context, intent: Intent){
        callback?.onReceive(context, intent)
    }
}
