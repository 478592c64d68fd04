package app.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder

/** Shows a dialog fragment (the decompiled `dialog.show(manager, tag)`; the tag is a hidden string). */
object DialogHelper {
    @JvmStatic
    fun showDialog(
        first: String, second: String, manager: FragmentManager,
        third: String, fourth: String, dialog: DialogFragment, sameManager: FragmentManager
    ) {
        if (manager.isStateSaved) return
        dialog.show(manager, StringDecoder.decode(first, second) + StringDecoder.decode(third, fourth))
    }
}
