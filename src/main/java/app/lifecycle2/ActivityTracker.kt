/*
 * Tracks activities through their lifecycle callbacks, keeping the set of live activities, the
 * most recently created, started or resumed one, and counts of started and of visible activities.
 * Every callback except save-instance-state logs the activity. When a stop brings the started
 * count to zero, the activity is not a fullscreen BaseActivity, and the process name equals the
 * package name, the app is treated as backgrounded. It then sends a broadcast and, three seconds
 * later, may show a notification. The companion holds one shared instance and the broadcastEnabled
 * flag.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ApplicationLifecycleObserver
import app.ads3.FirstTaskManager
import app.ads3.NotificationHelper
import app.flags.FeatureFlags
import app.context.AppLogger
import app.strings.StringDecoder
import app.util3.AppContext
import app.util3.AppUtils
import com.b.w.mobile.ui.core.BaseActivity
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Holds each activity from creation until destruction; being a set, a repeated add keeps one
     * entry.
     */
    val activities: MutableSet<Activity> = HashSet()
    /**
     * Rises on every start but falls only while positive, so it never goes below zero.
     */
    private var startedCount = 0
    /**
     * Counts only started BaseActivity instances that are not fullscreen. Starting one normal and
     * one fullscreen BaseActivity gives startedCount 2 and visibleCount 1.
     */
    var visibleCount = 0
        private set
    var currentActivity: Activity? = null
        private set


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + activity)
        currentActivity = activity
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + activity)
        activities -= activity
    }

    override fun onActivityPaused(activity: Activity) {
        AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + activity)
    }

    override fun onActivityResumed(activity: Activity) {
        AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + activity)
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + activity)
        startedCount++
        if (activity is BaseActivity && activity.isFullscreenMode().not()) {
            visibleCount++
        }
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + activity)
        if (startedCount > 0) {
            startedCount--
            if (activity is BaseActivity && activity.isFullscreenMode().not()) {
                // Fullscreen mode is checked again at stop time, so this guard keeps the count at
                // zero or above even if the mode changed since start.
                if (visibleCount > 0) visibleCount--
            }
        }

        // Stops of fullscreen BaseActivity instances never trigger background handling.
        val ignored = activity is BaseActivity && activity.isFullscreenMode()
        if (!ignored) {
            // The last started activity of the main process was stopped: the app went to the background
            if (startedCount == 0) {
                if (AppUtils.getCurrentProcessName() == activity.packageName) {
                    // When false, one backgrounding skips the broadcast and re-arms the flag, so
                    // the next one broadcasts.
                    if (broadcastEnabled) {
                        activity.sendBroadcast(Intent("${activity.packageName}" + StringDecoder.decode("", "")))

                        processLifecycleScope.launch {
                            // The background state is checked again after the delay, so a return
                            // to the foreground within three seconds prevents the notification.
                            delay(3_000)
                            if (FeatureFlags.enabled.not() && ApplicationLifecycleObserver.isInBackground()) {
                                if (FirstTaskManager.canShowFirstTask()) {
                                    val application = AppContext.appContext
                                    NotificationHelper.showNotification(application)
                                }
                            }
                        }
                    } else {
                        broadcastEnabled = true
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Synchronized lazy creation yields a single tracker even if threads race on first access.
         */
        private val instanceLazy = lazy(SYNCHRONIZED, { ActivityTracker() })
        val instance: ActivityTracker by instanceLazy
        val callbacks: ActivityTracker get() = instance
        var broadcastEnabled = true
    }
}
