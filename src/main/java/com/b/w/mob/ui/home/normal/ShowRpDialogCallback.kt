/*
 * When given an activity, shows a reward dialog with a progress dialog through the dialog shower,
 * unless the saved reward scene equals a decoded value. The fragment manager comes from the base
 * dialog's activity, not from the activity passed in.
 */
package com.b.w.mob.ui.home.normal

import app.lifecycle2.ActivityHandler
import androidx.fragment.app.FragmentActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.createCommonProgressDialog
import com.b.w.mobile.ui.core.readRewardScene
import app.ads2.DialogShower as RpDialogShower
import app.strings.StringDecoder

class ShowRpDialogCallback(
    private val baseDialog: BaseDialog<*>
) : ActivityHandler {


    override fun show(activity: FragmentActivity) {
        val scene = readRewardScene()
        // Returning here skips both making the progress dialog and showing anything.
        if (scene == StringDecoder.decode("", "")) {
            return
        }
        val commonProgressDialog = createCommonProgressDialog(StringDecoder.decode("", ""))
        // requireActivity throws if the base dialog is not attached to an activity.
        val fragmentManager = baseDialog.requireActivity().supportFragmentManager
        RpDialogShower.show(
            "",
            "",
            fragmentManager,
            "",
            "",
            commonProgressDialog,
            fragmentManager
        )
    }
}
