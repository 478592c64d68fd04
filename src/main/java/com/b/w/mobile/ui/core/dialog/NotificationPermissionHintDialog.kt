/*
 * Shows a notification-permission hint as a banner at the top centre of the screen, with no
 * background dim and a width inset 70 sp from the screen width. newInstance stores the content
 * text and a key phrase in the fragment arguments. initViews reads both back when the views are
 * built and shows the phrase in bold inside the content.
 */
package com.b.w.mobile.ui.core.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import app.util3.spToPx
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogNotificaitionPermissionHintBinding
import app.util3.AppUtils as AdSizeHelper

class NotificationPermissionHintDialog : BaseDialog<DialogNotificaitionPermissionHintBinding>() {

    companion object {
        fun newInstance(hintContent: String, hintKey: String): NotificationPermissionHintDialog {
            return NotificationPermissionHintDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), hintContent)
                    putString(StringDecoder.decode("", ""), hintKey)
                }
            }
        }
    }

    override fun getTrackingName() = StringDecoder.decode("", "")

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getGravity(): Int {
        return Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }

    override fun getWidth(): Int {
        // The width is the screen width minus 70 sp in pixels. For example, if 70 sp converts to
        // 210 px on a 1080 px screen, the width is 870.
        val width = (AdSizeHelper.getScreenWidth(requireContext())) - 70f.spToPx(requireContext())
        return width.toInt()
    }

    override fun getHeight(): Int {
        return resources.getDimension(R.dimen.K1kkkKk611k).toInt()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogNotificaitionPermissionHintBinding.inflate(inflater, container, false)

    override fun initViews() {
        val hintKey = arguments?.getString(StringDecoder.decode("", ""))
        // If there is no content argument, nothing is assigned and the layout's own text stays.
        arguments?.getString(StringDecoder.decode("", ""))?.let {
            val spannable = SpannableString(it)
            val richSpan = StyleSpan(Typeface.BOLD)
            // Bold the hint key inside the content text
            if (hintKey != null && it.indexOf(hintKey) >= 0) {
                // Only the first occurrence is bolded, because indexOf returns the first match.
                // For example, content "Allow alerts" with key "alerts" gives a span from 6 to 12,
                // with the end index exclusive.
                spannable.setSpan(
                    richSpan,
                    it.indexOf(hintKey),
                    it.indexOf(hintKey) + hintKey.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.contentText.text = spannable
        }
    }
}
