/*
 * When asked to show, builds a progress dialog and hands it to a dialog shower along with the
 * fragment manager of the wrapped dialog's activity.
 */
package com.b.w.mob.ui.home

import androidx.fragment.app.FragmentActivity
import app.ads2.DialogShower as DialogHelper
import app.lifecycle2.ActivityHandler
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.dialog.BaseRPDialog
import com.b.w.mobile.ui.core.createCommonProgressDialog as createRewardDialog

class DialogShowCallback(private val dialog: BaseDialog<*>) : ActivityHandler {

    override fun show(activity: FragmentActivity) {

        val rpDialog: BaseRPDialog<*> = createRewardDialog(StringDecoder.decode("", ""))
        // Uses the activity hosting the wrapped dialog, not the one passed in, and requireActivity
        // throws if that dialog is detached.
        val supportFragmentManager = dialog.requireActivity().supportFragmentManager
        val manager = supportFragmentManager
        // The same fragment manager fills both manager arguments.
        DialogHelper.show("", "", supportFragmentManager, "", "", rpDialog, manager)
    }

}
