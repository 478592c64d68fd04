package app.dialog

import androidx.fragment.app.FragmentManager
import app.ads2.DialogShower
import com.b.w.mobile.ui.core.BaseDialog

/** Shows a dialog on a fragment manager (the C wallet's withdraw result's name for [DialogShower.show]). */
object DialogLauncher {
    fun showDialog(
        leftCheck: String,
        rightCheck: String,
        manager: FragmentManager,
        tagLeft: String,
        tagRight: String,
        dialog: BaseDialog<*>,
        dialogManager: FragmentManager
    ) = DialogShower.show(leftCheck, rightCheck, manager, tagLeft, tagRight, dialog, dialogManager)
}
