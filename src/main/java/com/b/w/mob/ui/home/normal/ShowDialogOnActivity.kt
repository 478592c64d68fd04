/*
 * Activity handler that shows a progress dialog when the saved reward scene does not match the
 * decoded value.
 */
package com.b.w.mob.ui.home.normal

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ActivityHandler
import app.ads2.DialogShower as RPDialogShower
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.createCommonProgressDialog as createRpDialog
import com.b.w.mobile.ui.core.readRewardScene

class ShowDialogOnActivity(private val dialog: BaseDialog<*>) : ActivityHandler  {
    override fun show(activity: FragmentActivity) {
        // When the scene matches, nothing is shown.
        if(readRewardScene() != StringDecoder.decode("", "")){
            val rpDialog = createRpDialog(StringDecoder.decode("", ""))
            // Uses the dialog's own host activity, not the activity passed in; requireActivity
            // throws if the dialog is detached.
            val manager = dialog.requireActivity().supportFragmentManager
            // The same manager is passed twice, as both manager arguments.
            RPDialogShower.show("", "", manager, "", "", rpDialog, manager)
        }
    }
}
