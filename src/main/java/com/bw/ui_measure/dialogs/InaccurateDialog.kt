/*
 * Shows an inaccuracy notice that closes when its message text is tapped, and showDialog lets
 * callers display it with only a FragmentManager by supplying the tag itself.
 */
package com.bw.ui_measure.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogInaccurateBinding

class InaccurateDialog: BaseDialog<DialogInaccurateBinding>() {
    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogInaccurateBinding {
        return DialogInaccurateBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The message text serves as the dismiss control, and it is the only listener set in
        // initViews.
        binding.messageText.setOnClickListener {
            dismiss()
        }
    }

    fun showDialog(fm: FragmentManager, ) {
        show(fm, StringDecoder.decode("", ""))
    }
}
