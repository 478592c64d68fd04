package app.lifecycle2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

/** A [PopupWindow] of the given size showing layout [layoutRes] (the wallet tip bubble). */
class PopupContainer(context: Context, width: Int, height: Int, layoutRes: Int) {

    val contentView: View? = LayoutInflater.from(context).inflate(layoutRes, null)

    val popupWindow: PopupWindow? = PopupWindow(contentView, width, height)

    /** Shows the popup over [parent]'s window at ([x], [y]) from the top left. */
    fun showAtLocation(parent: View, x: Int, y: Int) {
        popupWindow?.showAtLocation(parent, Gravity.TOP or Gravity.START, x, y)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }
}
