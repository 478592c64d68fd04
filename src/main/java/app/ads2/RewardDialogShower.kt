/*
 * Shows a BaseRPDialog on dialogManager under a tag that StringDecoder builds from tagLeft and
 * tagRight.
 */
package app.ads2

import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.dialog.BaseRPDialog

object RewardDialogShower {
    @JvmStatic
    fun show(
        leftCheck: String,
        rightCheck: String,
        manager: FragmentManager,
        tagLeft: String,
        tagRight: String,
        dialog: BaseRPDialog<*>,
        dialogManager: FragmentManager
    ) {
        StringDecoder.decode(leftCheck, rightCheck)
        dialog.show(dialogManager, StringDecoder.decode(tagLeft, tagRight))
    }
}
