/*
 * Builds the claim-complete dialog in code: createBinding makes a centred vertical LinearLayout
 * with a title and a close TextView, and initViews makes the close button dismiss it. Its three
 * handler properties all read and write the one dismissListener of BaseDialog.
 */
package com.b.w.mobile.ui.core.wallet

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lifecycle2.ActivityHandler
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog

/**
 * "Reward claimed" dialog shown after the daily Reward5 claim; on dismiss its handler (the callers load interstitial 1020)
 * runs through [BaseDialog]'s dismiss listener.
 */
class Reward5CompleteDialog : BaseDialog<Reward5CompleteDialog.Binding>() {

    /** A small view built in code: the claimed text and a close button. */
    class Binding(private val root: LinearLayout, val titleText: TextView, val closeButton: TextView) : ViewBinding {
        override fun getRoot(): View = root
    }

    /**
     * All three properties write the same field, so setting any one replaces a handler set through
     * another, and the last one set wins.
     */
    var completeListener: ActivityHandler?
        get() = dismissListener
        set(value) { dismissListener = value }
    var activityHandler: ActivityHandler?
        get() = dismissListener
        set(value) { dismissListener = value }
    var activityCallback: ActivityHandler?
        get() = dismissListener
        set(value) { dismissListener = value }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        val title = TextView(context).apply { text = StringDecoder.decode("", "") }
        val close = TextView(context).apply { text = StringDecoder.decode("", "") }
        // The add order sets the layout: the title sits above the close text.
        root.addView(title)
        root.addView(close)
        return Binding(root, title, close)
    }

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun initViews() {
        // dismissAllowingStateLoss still dismisses after the host has saved its state, where
        // dismiss would throw.
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
    }
}
