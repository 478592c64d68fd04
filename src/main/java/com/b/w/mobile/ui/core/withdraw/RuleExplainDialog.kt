/*
 * Builds a dialog from its generated view binding, turns off dismissal by outside taps and wires
 * the close button to dismiss it.
 */
package com.b.w.mobile.ui.core.withdraw

import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogRuleExplainBinding

class RuleExplainDialog : BaseDialog<DialogRuleExplainBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogRuleExplainBinding {
        // Passing false leaves attaching the inflated root to the caller of createBinding.
        return DialogRuleExplainBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun getTrackingName() = StringDecoder.decode("", "")
}
