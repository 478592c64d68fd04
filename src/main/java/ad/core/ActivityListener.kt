/*
 * Defines a base listener with an empty hook for each of six activity lifecycle events, so a
 * subclass overrides only the events it needs.
 */
package ad.core

import android.app.Activity

open class ActivityListener {
    open fun onActivityCreated(activity: Activity) {}

    open fun onActivityDestroyed(activity: Activity) {}

    open fun onActivityPaused(activity: Activity) {}

    open fun onActivityResumed(activity: Activity) {}

    open fun onActivityStarted(activity: Activity) {}

    open fun onActivityStopped(activity: Activity) {}
}
