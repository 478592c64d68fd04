package app.style

import android.view.Gravity

/** Where the app's toasts stand on screen. */
class ToastStyle(
    var gravity: Int = Gravity.BOTTOM,
    var xOffset: Int = 0,
    var yOffset: Int = 0,
    var horizontalMargin: Float = 0f,
    var verticalMargin: Float = 0f,
)
