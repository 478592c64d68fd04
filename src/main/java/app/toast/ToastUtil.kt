package app.toast

import app.util3.Toaster

/** Short toasts ([Toaster]). */
object ToastUtil {
    @JvmStatic
    fun showToast(text: String?) = Toaster.showToast(text)
}

/** Shows this text as a short toast. */
fun String.toastMsg() = Toaster.showToast(this)
