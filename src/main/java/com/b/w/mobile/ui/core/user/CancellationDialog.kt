/*
 * Shows a bottom-anchored confirmation dialog for cancellation. Its message can carry a coloured
 * span that opens a web page. The dismiss button closes the dialog. The confirm button calls
 * onCancelConfirmed on the listener given in the constructor, or on the host activity when none
 * was given.
 */
package com.b.w.mobile.ui.core.user

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.login.UserInfoCallbacks
import app.strings.StringDecoder
import app.view.WindowHelper
import app.widget.ColorSpan
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogCancellationBinding
import com.b.w.mobile.ui.core.web.WebActivity

class CancellationDialog(private val cancellationListener: UserInfoCallbacks? = null) : BaseDialog<DialogCancellationBinding>(), View.OnClickListener {

    // made again by the fragment manager (no arguments) after a turn or a restore, it answers to its page
    private val listener: UserInfoCallbacks get() = cancellationListener ?: requireActivity() as UserInfoCallbacks

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getGravity(): Int {
        // 底部弹出
        return Gravity.BOTTOM
    }

    override fun initViews() {
        // Switches the host activity out of fullscreen while the dialog is built.
        WindowHelper.setFullscreen(requireActivity(), false)
        binding.dismissButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        val spanStr = SpannableString(getString(R.string.Ab108bA1bbb))
        // If the colour string does not parse, parseColor throws and the span falls back to blue.
        val colorStr = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLUE) //获取指定颜色

        // The link lies between two hidden delimiters; when they are not found (hidden strings) there is no link.
        val linkStart = spanStr.indexOf(StringDecoder.decode("", ""), 0, false) + 1
        // Example: in "a[bc]d" with delimiters '[' and ']', linkStart is 1+1=2 and linkEnd is 4,
        // so "bc" becomes the link. A missing end gives -1, and no span is set.
        val linkEnd = spanStr.indexOf(StringDecoder.decode("", ""), 0, false)
        if (linkEnd > linkStart) spanStr.setSpan(object : ColorSpan(colorStr) {
            override fun onClick(v: View) {
                requireContext().let{ ctx -> WebActivity.launch(ctx, StringDecoder.decode("", "")) }
            }
        }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        binding.messageText.movementMethod = LinkMovementMethod.getInstance(); //设置可点击事件必须要有这一步
        // Stops the touched link from drawing a coloured highlight.
        binding.messageText.highlightColor = Color.TRANSPARENT

        binding.messageText.text = spanStr
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCancellationBinding {
        return DialogCancellationBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches neither branch, so nothing happens.
        val id = v?.id
        when (id) {
            // Allows state loss, so a click that arrives after state is saved still closes the
            // dialog instead of throwing.
            R.id.dismiss_button -> dismissAllowingStateLoss()
            // Confirming does not close the dialog itself; the listener is looked up at click time
            // and must handle what follows.
            R.id.confirm_button -> listener.onCancelConfirmed()
        }

    }

}
