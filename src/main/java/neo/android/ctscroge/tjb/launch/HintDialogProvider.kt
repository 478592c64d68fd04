/*
 * Singleton factory that, each time it is invoked, calls newInstance with two decoded strings to
 * build the notification-permission hint dialog.
 */
package neo.android.ctscroge.tjb.launch

import app.strings.StringDecoder
import com.b.w.mobile.ui.core.dialog.NotificationPermissionHintDialog

internal object HintDialogProvider : () -> NotificationPermissionHintDialog {
  override fun invoke(): NotificationPermissionHintDialog {
    return NotificationPermissionHintDialog.newInstance(
      StringDecoder.decode("", ""),
      StringDecoder.decode("", "")
    )
  }
}
