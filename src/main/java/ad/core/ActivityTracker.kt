/*
 * Tracks activity lifecycle events and adds up the time activities spend between start and stop.
 * It also keeps a reference to the most recently started activity. Each event is forwarded to an
 * optional ActivityListener after the tracker has updated its own state.
 */
package ad.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker(val callback: ActivityListener? = null) : Application.ActivityLifecycleCallbacks {
    /**
     * Running total, in milliseconds, of every start-to-stop interval seen so far.
     */
    var foregroundMillis = 0L
    /**
     * Set on each start rather than on resume, and subtracted when the matching stop arrives.
     */
    var resumeStartMillis = 0L
    var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, instanceState: Bundle?) {
        callback?.onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only if the destroyed activity is the tracked one, so
        // destroying a different activity leaves it in place.
        if (currentActivity === activity) currentActivity = null
        callback?.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        callback?.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        callback?.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, out: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        resumeStartMillis = System.currentTimeMillis()
        currentActivity = activity
        callback?.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Example: a start at 1000 followed by a stop at 4000 adds 3000 to the total.
        foregroundMillis += System.currentTimeMillis() - resumeStartMillis
        callback?.onActivityStopped(activity)
    }
}
