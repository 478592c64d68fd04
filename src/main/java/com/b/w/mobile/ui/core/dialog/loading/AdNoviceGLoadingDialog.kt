/*
 * Shows a full-screen, undimmed loading dialog whose progress bar is advanced by a main-thread
 * handler while the dialog is resumed. initViews blocks dismissal by an outside touch and, unless
 * the dialog was constructed cancelable, by back press; it also plays a loading sound. onResume
 * starts the tick loop by posting message 1, and onPause removes it, so progress freezes while
 * paused. When the bar reaches 100 it wraps to 0, and from then on the dialog can be dismissed.
 */
package com.b.w.mobile.ui.core.dialog.loading

import sound.SoundPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogAdNoviceGLoadingBinding

class AdNoviceGLoadingDialog(val cancelable: Boolean = false) : BaseDialog<DialogAdNoviceGLoadingBinding>() {

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Created lazily on first use in onResume. As an inner class it reads the dialog's binding on
     * every tick.
     */
    val handler by lazy { ProgressHandler() }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        isCancelable = cancelable
        SoundPlayer.instance.play(R.raw.loading_sound)
    }


    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAdNoviceGLoadingBinding {
        return DialogAdNoviceGLoadingBinding.inflate(requireContext().getSystemService(LayoutInflater::class.java) as LayoutInflater, container, false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Remove any previously added instance before showing again
            manager.beginTransaction().remove(this).commit()

            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(1)

    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(1)
    }


    inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress = binding.progressBar.progress + 1
            } else {
                binding.progressBar.progress = 0
                setCanceledOnTouchOutside(true)
                isCancelable = true
            }
            // Each tick reposts itself, so the loop runs until onPause removes message 1. Starting
            // from 0, it takes 100 ticks at 30 ms, about 3 s, to reach 100, and the next tick
            // resets the bar to 0.
            sendEmptyMessageDelayed(1, 30)
        }
    }

}
