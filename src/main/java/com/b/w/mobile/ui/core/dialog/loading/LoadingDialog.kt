/*
 * Shows a small loading dialog with a text hint, with wrap-content width, a height taken from a
 * dimension resource, and no dim. The hint starts as the app's default string. setHint can change
 * it before or after the views exist. initViews copies the current value into the view, so a hint
 * set before showing appears once the dialog is built.
 */
package com.b.w.mobile.ui.core.dialog.loading

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import app.util3.AppContext
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogLoadingBinding

/**
 * 正在加载数据浮层
 */
class LoadingDialog(val cancelable: Boolean = true) : BaseDialog<DialogLoadingBinding>() {

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getHeight(): Int {
        return resources.getDimension(R.dimen.loading_dialog_height).toInt()
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /** 默认显示内容 */
    private val defaultHint: String = AppContext.appContext.getString(R.string.loading_default_hint)
    /** 当前显示内容 */
    private var hint: String = defaultHint

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        isCancelable = cancelable
        binding.tvHint.text = hint
    }


    override fun isTrackingEnabled(): Boolean {
        return false
    }

    /** 设置自定义显示内容 */
    fun setHint(hintText: String) {
        // An empty argument restores the default hint instead of clearing the text.
        if (hintText.isEmpty()) {
            hint = defaultHint
        } else {
            hint = hintText
        }
        // Defers the view update until the dialog is resumed, when the binding exists. If several
        // calls arrive before resumption, each coroutine writes the latest stored hint.
        lifecycleScope.launchWhenResumed {
            binding.tvHint.text = hint
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(requireContext().getSystemService(LayoutInflater::class.java), container, false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Remove any previously added instance before showing again
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }
}
