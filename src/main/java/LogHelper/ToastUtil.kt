package LogHelper

import app.util3.Toaster

/** Shows a short toast ([Toaster]). */
object ToastUtil {
    @JvmStatic
    fun show(text: String?) = Toaster.showToast(text)
}
