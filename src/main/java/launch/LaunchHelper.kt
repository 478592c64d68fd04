package launch

import android.app.Activity
import android.content.Intent

/**
 * Opens the screen named by [target] (a class name in this app) after the font change, so it shows in the new size;
 * an empty or unknown name opens nothing.
 */
object LaunchHelper {
    fun launch(activity: Activity, target: String) {
        if (target.isEmpty()) return
        try {
            activity.startActivity(Intent().setClassName(activity, target))
        } catch (e: Exception) {
        }
    }
}
