/*
 * Shows a full-screen loading dialog whose progress bar loops, driven by a main-thread Handler.
 * Ticks start in onResume and pending ones are dropped in onPause, so the bar advances only while
 * the dialog is resumed. Cancelling starts as the constructor sets it, with outside touches off;
 * both turn on after the first full sweep.
 */
package com.b.w.mobile.ui.core.dialog.loading

import app.strings.StringDecoder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogAdLoadingBinding

class AdLoadingDialog(val cancelable: Boolean = false) : BaseDialog<DialogAdLoadingBinding>() {

    val handler by lazy { ProgressHandler() }

    // Advances the progress bar every 30 ms; once it is full, it restarts and the dialog becomes cancelable.
    inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        /**
         * From 0 it takes 100 ticks, about 3 s at 30 ms each, to reach 100, and the next tick
         * resets it. Each tick posts the next one, so the loop runs until message 1 is removed.
         */
        override fun handleMessage(msg: Message) {
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress += 1
            } else {
                binding.progressBar.progress = 0
                setCanceledOnTouchOutside(true)
                setCancelable(true)
            }
            sendEmptyMessageDelayed(1, 30)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAdLoadingBinding =
        DialogAdLoadingBinding.inflate(
            LayoutInflater.from(requireContext()), container, false
        )

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0f

    override fun getTrackingName() = StringDecoder.decode("", "")

    override fun isTrackingEnabled() = false

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(cancelable)
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(1)
    }

    /**
     * Removes this fragment from the manager before showing it, and ignores any exception thrown
     * by either step.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }
}
