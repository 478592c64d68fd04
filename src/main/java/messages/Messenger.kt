package messages

import app.strings.StringDecoder
import app.util3.Toaster
import messagestyles.MessageStyle

/** Shows a short message (a toast) whose text is the hidden string ([first], [second]). */
object Messenger {
    @JvmStatic
    fun show(first: String, second: String, style: MessageStyle = MessageStyle.NORMAL) {
        Toaster.showToast(StringDecoder.decode(first, second))
    }
}
