/*
 * Shows a BaseDialog under a tag that StringDecoder builds from two string parts; showDialog
 * passes every argument straight to show, so both entry points behave alike.
 */
package app.ads2

import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog

object DialogShower {
    @JvmStatic
    fun show(
        leftCheck: String,
        rightCheck: String,
        manager: FragmentManager,
        tagLeft: String,
        tagRight: String,
        dialog: BaseDialog<*>,
        dialogManager: FragmentManager
    ) {
        StringDecoder.decode(leftCheck, rightCheck)
        // The dialog attaches to dialogManager, and its tag is whatever decode returns for tagLeft
        // and tagRight.
        dialog.show(dialogManager, StringDecoder.decode(tagLeft, tagRight))
    }

    /** Same as [show] (the battery dialog's name for it). */
    @JvmStatic
    fun showDialog(
        leftCheck: String, rightCheck: String, manager: FragmentManager,
        tagLeft: String, tagRight: String, dialog: BaseDialog<*>, dialogManager: FragmentManager
    ) = show(leftCheck, rightCheck, manager, tagLeft, tagRight, dialog, dialogManager)
}
