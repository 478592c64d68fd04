/*
 * Runs a subclass's two startup hooks on the main thread, each at most once per instance. The
 * first start call posts onPrimaryStart. onSecondaryStart is posted only once ad settings report
 * enabled. The two flags keep state between calls, so start can safely be called again.
 */
package bridevel

import app.context.AppLogger
import app.strings.StringDecoder
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

abstract class AdLoader {
    /**
     * These flags are public, so setting one to true from outside also stops its hook from being
     * posted.
     */
    var primaryStarted = false
    var secondaryStarted = false

    abstract fun onSecondaryStart(context: Context)

    open fun onPrimaryStart(context: Context) {
    }

    abstract val platformId: Int
    abstract fun getLogTag(): String
    /**
     * This is read again on every access, so a later start call sees settings that changed since
     * the last one.
     */
    val isRemoteEnabled: Boolean
        get() = DisplayUtils.instance.getHomesManager().adSettings.isEnabled()

    val platformName: String?
        get() = AdPlatforms.getInstanceLazy().getPlatformName(platformId)

    // Posts each start hook to the main thread only once; the secondary hook also needs isRemoteEnabled
    fun start(context: Context) {
        if (!primaryStarted) {
            val startTs = SystemClock.elapsedRealtime()
            Handler(Looper.getMainLooper()).post { onPrimaryStart(context) }
            // The logged duration covers only the post call, because the hook itself runs later on
            // the main thread.
            AppLogger.instance.log(getLogTag() + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - startTs) + StringDecoder.decode("", ""))
            primaryStarted = true
        }
        // While settings are disabled this flag stays false, so a start call made after enabling
        // still posts the hook.
        if (!secondaryStarted && isRemoteEnabled) {
            val startTs = SystemClock.elapsedRealtime()
            Handler(Looper.getMainLooper()).post { onSecondaryStart(context) }
            AppLogger.instance.log(getLogTag() + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - startTs) + StringDecoder.decode("", ""))
            secondaryStarted = true
        }
    }
}
