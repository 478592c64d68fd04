/*
 * A modal tip dialog with a title, an optional message, primary and secondary action buttons and a
 * cancel button. Callers usually build it with create, which fills the title, message and primary
 * action, then show it with showIn. Each field is copied into the views once in initViews, so it
 * must be set before the dialog is shown. Each action button runs its callback and then dismisses
 * the dialog, while cancel only dismisses.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogTipBinding

/**
 * 提示对话框。
 */
class TipDialog : BaseDialog<DialogTipBinding>() {
    var message = ""
    var title = ""
    var primaryText: String = StringDecoder.decode("", "")
    var secondaryText: String = StringDecoder.decode("", "")
    /**
     * Both actions default to no-op objects, so a click never needs a null check.
     */
    var primaryAction: () -> Unit = DefaultPrimaryAction
    var secondaryAction: () -> Unit = DefaultSecondaryAction

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        // With touch-outside and cancel disabled, only the three buttons can close the dialog.
        setCancelable(false)
        binding.titleView.text = title
        binding.messageView.text = message
        // A blank message, such as "  ", hides the message view entirely.
        if (message.isBlank()) {
            binding.messageView.gone()
        } else {
            binding.messageView.visible()
        }
        binding.primaryButton.text = primaryText
        binding.secondaryButton.text = secondaryText
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.secondaryButton.setOnClickListener {
            // The callback runs before dismiss, so if it throws, the dialog stays open.
            secondaryAction.invoke()
            dismiss()
        }
        binding.primaryButton.setOnClickListener {
            primaryAction.invoke()
            dismiss()
        }
    }

    fun showIn(fm: FragmentManager) {
        show(fm, TAG)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogTipBinding {
        return DialogTipBinding.inflate(
            inflater,
            container, false
        )
    }

    /**
     * The tracking name reuses the same tag that showIn passes to the fragment manager.
     */
    override fun getTrackingName(): String {
        return TAG
    }

    /**
     * Width and height both match the parent, so the dialog fills its window.
     */
    override fun getWidth(): Int =
        run {
            return ViewGroup.LayoutParams.MATCH_PARENT
        }
    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")

        /**
         * 创建一个新的实例。
         *
         * @return 新的实例
         */
        @JvmStatic
        fun create(
            title: String = "",
            msg: String = "",
            confirm: () -> Unit = DefaultConfirmAction
        ): TipDialog {
            val versionUpdateDialog = TipDialog()
            versionUpdateDialog.message = msg
            versionUpdateDialog.title = title
            // create leaves secondaryAction at its default no-op.
            versionUpdateDialog.primaryAction = confirm
            return versionUpdateDialog
        }
    }

    private object DefaultConfirmAction : () -> Unit {
        override fun invoke() {
        }
    }

    private object DefaultPrimaryAction : () -> Unit {
        override fun invoke() {

        }

    }

    private object DefaultSecondaryAction : () -> Unit {
        override fun invoke() {

        }

    }
}
