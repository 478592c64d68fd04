/*
 * Turns system broadcasts and the app's foreground and background switches into event objects and
 * passes each one to a single BaseRecallHandler. The caller calls register once with the
 * Application. It registers this same receiver under two filters, one for device state and one for
 * package changes. It then adds a process lifecycle observer and finally hands the handler an
 * AppConstants event. onReceive maps each intent through toEvent, and intents that map to null
 * never reach the handler.
 */
package app.recall

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.events.AppConstants
import app.events.ConnectionState
import app.events.ContentPayload
import app.events.LogoutEvent
import app.events.NetworkEvent
import app.events.PageEvent
import app.events.PresentState
import app.events.TokenPayload
import app.events.WifiState
import app.lifecycle2.processLifecycleScope
import kotlinx.coroutines.launch

/**
 * 召回事件来源：监听系统事件（亮屏/熄屏、解锁、充电、网络、应用安装卸载更新）与应用前后台切换，
 * 转成事件对象交给 [handler]。
 */
class RecallReceiver(private val handler: BaseRecallHandler) : BroadcastReceiver() {

    /**
     * Guards register so a repeated call neither registers the receiver again nor adds a second
     * lifecycle observer.
     */
    private var registered = false

    fun register(app: Application) {
        if (registered) return
        registered = true
        // These actions carry no data URI, so they need a filter without a data scheme; a filter
        // with a scheme would not match them.
        app.registerReceiver(this, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            @Suppress("DEPRECATION")
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        })
        // Package broadcasts carry a package: URI, so this filter matches them only with
        // addDataScheme("package").
        app.registerReceiver(this, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addDataScheme("package")
        })
        processLifecycleScope.launch {
            // Process onStart and onStop become PageEvent(true) and PageEvent(false), marking the
            // app coming to the foreground or going to the background.
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) = handler.handle(PageEvent(true))
                override fun onStop(owner: LifecycleOwner) = handler.handle(PageEvent(false))
            })
        }
        // Sent once per first register, after both receivers are registered and the observer
        // launch is started.
        handler.handle(AppConstants())
    }

    override fun onReceive(context: Context, intent: Intent) {
        toEvent(context, intent)?.let { handler.handle(it) }
    }

    @Suppress("DEPRECATION")
    private fun toEvent(context: Context, intent: Intent): Any? {
        // Updating package x sends REMOVED and ADDED with replacing true, then REPLACED; the first
        // two map to null below, so only LogoutEvent("package:x") reaches the handler.
        val replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
        return when (intent.action) {
            Intent.ACTION_SCREEN_ON -> NetworkEvent(true)
            Intent.ACTION_SCREEN_OFF -> NetworkEvent(false)
            Intent.ACTION_USER_PRESENT -> PresentState(true)
            Intent.ACTION_POWER_CONNECTED -> ConnectionState(true)
            Intent.ACTION_POWER_DISCONNECTED -> ConnectionState(false)
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // True only when the active network is Wi-Fi; with no active network the type is
                // null, giving false.
                WifiState(cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI)
            }
            Intent.ACTION_PACKAGE_ADDED -> if (replacing) null else ContentPayload(intent.dataString)
            Intent.ACTION_PACKAGE_REMOVED -> if (replacing) null else TokenPayload(intent.dataString)
            Intent.ACTION_PACKAGE_REPLACED -> LogoutEvent(intent.dataString)
            else -> null
        }
    }
}
