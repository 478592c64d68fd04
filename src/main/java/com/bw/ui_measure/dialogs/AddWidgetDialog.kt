/*
 * Inflates the add-widget dialog layout through view binding and holds a host-assignable callback
 * that takes a String and defaults to a no-op.
 */
package com.bw.ui_measure.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogAddWidgetBinding

class AddWidgetDialog : BaseDialog<DialogAddWidgetBinding>() {

    var onValueSelected: (String) -> Unit = {}

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAddWidgetBinding {
        // Passing false means the container only supplies layout parameters, and the returned root
        // is not attached to it.
        return DialogAddWidgetBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
    }
}
