package app.envcheck

import androidx.core.content.pm.PackageInfoCompat
import app.util3.AppContext

/** The app's version. */
object VersionInfo {
    /** The version code of the installed app (0 when it can't be read). */
    @JvmStatic
    fun appVersion(): Long = try {
        val context = AppContext.appContext
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    } catch (e: Exception) {
        0L
    }
}
