/*
 * Sends text and string-resource toasts through ToastUtils, which is set up once on first use of
 * the object with ToastStyle and top gravity offset by a dimension resource. AppContext must be
 * attached before that first use. Custom-layout toasts skip ToastUtils and show a plain centered
 * Toast.
 */
package app.util3

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.style.ToastStyle
import app.toast.ToastUtils
import com.b.w.mobile.ui.core.R

object Toaster {
    init {
        ToastUtils.setStyle(ToastStyle())
        ToastUtils.setGravity(
            Gravity.TOP,
            0,
            AppContext.appContext.resources.getDimension(R.dimen.Ia589aa5aIa).toInt(),
            0f,
            0f
        )
    }

    fun showToastRes(@StringRes textRes: Int) {
        ToastUtils.showRes(textRes)
    }

    fun showToast(text: String?) {
        ToastUtils.showText(text)
    }

    fun showCustomToast(context: Context, @LayoutRes layout: Int) {
        val toast = Toast(context)
        // Inflating with a null parent drops the root view's layout params.
        toast.view = LayoutInflater.from(context).inflate(layout, null)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
