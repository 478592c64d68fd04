/*
 * Shows a reminder dialog with the number of days remaining, worked out from UserManager's day
 * count, and a close button. Size comes from dimension resources.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawRemindBinding
import app.login.UserManager
import app.strings.StringDecoder

class AllWithDrawRemindDialog : BaseDialog<DialogAllWithdrawRemindBinding>() {

    override fun getHeight() = resources.getDimension(R.dimen.remind_dialog_height).toInt()

    override fun getWidth(): Int = resources.getDimension(R.dimen.dialog_width).toInt()

    override fun initViews() {
        // Remaining days are 7 minus dayCount; dayCount 3 shows 4. The value is not clamped, so
        // dayCount 9 shows -2.
        binding.tvDays.text = (7 - UserManager.instance.dayCount).toString()
        // Dismissing with state loss allowed lets the button close the dialog even after the host
        // state has been saved.
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAllWithdrawRemindBinding =
        DialogAllWithdrawRemindBinding.inflate(inflater, container, false)

    override fun getTrackingName(): String = StringDecoder.decode("", "")
}
