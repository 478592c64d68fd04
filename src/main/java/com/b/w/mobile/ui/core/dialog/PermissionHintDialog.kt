/*
 * Shows a permission hint panel pinned to the top centre of the screen without dimming.
 * newInstance passes the title and body as arguments, and initViews binds them to the views. The
 * width is the screen width minus 70 sp. The height is not overridden here, unlike
 * NotificationPermissionHintDialog, which takes its height from a dimension resource.
 */
package com.b.w.mobile.ui.core.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import app.util3.spToPx
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogPermissionHintBinding
import app.util3.AppUtils as AdSizeHelper

class PermissionHintDialog : BaseDialog<DialogPermissionHintBinding>() {

    companion object {
        fun newInstance(hintTitle: String, hintContent: String): PermissionHintDialog {
            return PermissionHintDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), hintTitle)
                    putString(StringDecoder.decode("", ""), hintContent)
                }
            }
        }
    }

    override fun getTrackingName() = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogPermissionHintBinding.inflate(inflater, container, false)

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getGravity(): Int {
        return Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }

    override fun getWidth(): Int {
        val width = (AdSizeHelper.getScreenWidth(requireContext())) - 70f.spToPx(requireContext())
        // toInt truncates toward zero, so a fractional result such as 869.6 px becomes 869.
        return width.toInt()
    }

    override fun initViews() {
        // A missing title or content leaves that view's layout text unchanged.
        arguments?.getString(StringDecoder.decode("", ""))?.let {
            binding.titleText.text = it
        }
        arguments?.getString(StringDecoder.decode("", ""))?.let {
            binding.contentText.text = it
        }
    }
}
