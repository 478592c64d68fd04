package app.launch

import android.content.Context
import android.content.Intent

/** Opens this app's activity for the implicit [action] (the actions are hidden strings). */
object LaunchHelper {
    @JvmStatic
    fun startLaunchIntent(context: Context, action: String) {
        val intent = Intent(action).setPackage(context.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
