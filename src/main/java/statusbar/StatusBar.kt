/*
 * Status-bar helpers over WindowHelper: a colour with a chosen alpha, a transparent bar with light
 * or dark icons, and the bar height. The alpha is clamped to 0–255 and replaces the top byte, so
 * color 0xFF112233 with alpha 128 becomes 0x80112233.
 */
package statusbar

import android.app.Activity
import android.content.Context
import app.view.WindowHelper

/** Status bar helpers of the wallet screens ([WindowHelper]). */
fun setStatusBar(activity: Activity, color: Int, alpha: Int, darkIcons: Boolean) =
    WindowHelper.setStatusBarStyle(activity, (color and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24), darkIcons)

fun statusBarHeight(context: Context): Int = WindowHelper.getStatusBarHeight(context)

object StatusBarUtil {
    fun setStatusBarLightMode(activity: Activity, light: Boolean) =
        WindowHelper.setStatusBarStyle(activity, android.graphics.Color.TRANSPARENT, light)

    fun getStatusBarHeight(context: Context): Int = WindowHelper.getStatusBarHeight(context)
}
