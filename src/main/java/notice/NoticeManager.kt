package notice

import app.util3.Toaster

/** Short notices of the withdraw progress dialog (a toast). */
object NoticeManager {
    fun show(text: String?) = Toaster.showToast(text)
}
