package app.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 状态栏工具：沉浸式（内容画到透明状态栏下）、状态栏颜色与图标深浅、状态栏高度。
 * 各方法的 Boolean 参数表示状态栏图标用深色（适合浅色背景）。
 */
object WindowHelper {

    /** 内容铺到状态栏下，状态栏透明；[statusBar] 为 true 时图标用深色。 */
    fun setFullscreen(activity: Activity, statusBar: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (statusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
    }

    /** 同 [setFullscreen]。 */
    fun applyWindowStyle(activity: Activity, statusBar: Boolean) = setFullscreen(activity, statusBar)

    /** 状态栏高度（像素），取不到时为 0。 */
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    /** 状态栏设为 [color]（不铺到状态栏下）；[darkIcons] 为 true 时图标用深色。 */
    fun setStatusBarColor(activity: Activity, color: Int, darkIcons: Boolean = true) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        val decorView = window.decorView
        var flags = decorView.systemUiVisibility and
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).inv()
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        decorView.systemUiVisibility = flags
    }

    /** 同 [setStatusBarColor]。 */
    fun setStatusBar(activity: Activity, color: Int, darkIcons: Boolean) = setStatusBarColor(activity, color, darkIcons)

    /** 同 [setStatusBarColor]。 */
    fun setStatusBarStyle(activity: Activity, color: Int, darkIcons: Boolean) = setStatusBarColor(activity, color, darkIcons)

    /** 同 [setStatusBarColor]，图标用深色。 */
    fun setBarState(activity: Activity, color: Int) = setStatusBarColor(activity, color)

    /** 同 [setStatusBarColor]，图标用深色。 */
    fun update(activity: Activity, color: Int) = setStatusBarColor(activity, color)

    /** 内容铺到状态栏下，状态栏底色为 [color]；[darkIcons] 为 true 时图标用深色。 */
    fun transformStatus(activity: Activity, color: Int, darkIcons: Boolean) {
        setFullscreen(activity, darkIcons)
        activity.window.statusBarColor = color
    }
}
