/*
 * Shows a reward amount in a dialog with no dim behind it, sized from shared dimension resources,
 * and closes it automatically. newInstance stores the reward in the fragment arguments, and
 * initViews reads it back under the same decoded key before starting a timed dismissal.
 */
package com.b.w.mob.ui.brivelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import com.b.w.mob.ui.brivelin.databinding.DialogTaskReceivedBinding
import com.b.w.mobile.ui.core.BaseDialog
import kotlinx.coroutines.delay

class TaskReceivedDialog : BaseDialog<DialogTaskReceivedBinding>() {

    companion object {
        /**
         * The reward travels in the arguments bundle so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(reward: Int): TaskReceivedDialog {
            val dialog = TaskReceivedDialog()
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), reward)
            dialog.arguments = args
            return dialog
        }
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        // A dim amount of zero leaves the screen behind the dialog at full brightness.
        return 0f
    }

    override fun getHeight(): Int {
        return resources.getDimension(com.b.w.mobile.ui.core.R.dimen.dialog_height).toInt()
    }

    override fun getWidth(): Int {
        return resources.getDimension(com.b.w.mobile.ui.core.R.dimen.dialog_width).toInt()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogTaskReceivedBinding {
        return DialogTaskReceivedBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // If the key is absent from the bundle, getInt falls back to 0.
        val reward = arguments?.getInt(StringDecoder.decode("", ""), 0)
        binding.rewardText.text = reward.toString()
        // Close the dialog on its own once it has been shown for a while
        lifecycleScope.launchWhenResumed {
            // launchWhenResumed suspends while the dialog is not resumed, so the 2500 ms wait
            // pauses in the background and continues when the dialog resumes.
            delay(2500)
            // The state-loss variant avoids an exception if the fragment state has already been
            // saved.
            dismissAllowingStateLoss()
        }
    }
}
