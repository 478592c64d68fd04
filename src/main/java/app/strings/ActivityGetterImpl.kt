package app.strings

import android.app.Activity
import app.lifecycle2.ActivityTracker
import bridevel.ActivityProvider

/** Gives the ad mediation the Activity in front. */
class ActivityGetterImpl : ActivityProvider {
    override fun getCurrentActivity(): Activity? = ActivityTracker.instance.currentActivity
}
