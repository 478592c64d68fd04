/*
 * Preloads ads, waits briefly when the environment check is not ready, may open MainActivity, and
 * then always finishes the launcher activity.
 */
package neo.android.ctscroge.tjb.launch

import android.content.Intent
import envcheck.EnvChecker
import app.lifecycle2.ActivityTracker
import app.shortcut.ShortcutHelper
import adload.AdManager
import app.strings.StringDecoder
import kotlinx.coroutines.delay
import neo.android.ctscroge.tjb.main.MainActivity

suspend fun launchMainLambda(activity: BaseLauncherActivity) {
    AdManager.instance.preload()

    if (!EnvChecker.isReady()) {
        // This is a single 300 ms pause; readiness is not checked again afterwards, so the launch
        // goes ahead either way.
        delay(300)
    }

    // Conditions are evaluated lazily, left to right
    if (ActivityTracker.instance.visibleCount <= 1 ||
        ShortcutHelper.getInstance().hasPendingShortcut() ||
        activity.referrer2 == StringDecoder.decode("", "")
    ) {
        // Reached when at most one activity is visible, a shortcut is pending, or referrer2
        // matches; otherwise only finish runs.
        val intent = Intent(activity, MainActivity::class.java)
        if (activity.referrer2 == StringDecoder.decode("", "")) {
            // When referrer2 matches, MainActivity starts in a fresh task and the existing task is
            // cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        intent.putExtra(StringDecoder.decode("", ""), activity.referrer2)
        activity.startActivity(intent)
    }
    // Runs whether or not MainActivity was started.
    activity.finish()
}
