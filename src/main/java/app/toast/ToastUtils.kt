/*
 * Shows short toasts from the app context in one shared style. setStyle swaps the style object,
 * setGravity overwrites its five fields, and showText applies them to each new toast.
 */
package app.toast

import android.widget.Toast
import app.style.ToastStyle
import app.util3.AppContext

/** Shows the app's toasts in the style set by [setStyle] and [setGravity]. */
object ToastUtils {
    /**
     * setGravity mutates this object, so after setStyle(s) it also changes s as the caller holds
     * it.
     */
    private var style = ToastStyle()

    fun setStyle(toastStyle: ToastStyle) {
        style = toastStyle
    }

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int, horizontalMargin: Float, verticalMargin: Float) {
        style.gravity = gravity
        style.xOffset = xOffset
        style.yOffset = yOffset
        style.horizontalMargin = horizontalMargin
        style.verticalMargin = verticalMargin
    }

    fun showRes(textRes: Int) {
        showText(AppContext.appContext.getString(textRes))
    }

    fun showText(text: CharSequence?) {
        // Null or empty text shows no toast.
        if (text.isNullOrEmpty()) return
        val toast = Toast.makeText(AppContext.appContext, text, Toast.LENGTH_SHORT)
        toast.setGravity(style.gravity, style.xOffset, style.yOffset)
        toast.setMargin(style.horizontalMargin, style.verticalMargin)
        toast.show()
    }
}
