/*
 * Shows a progress dialog whose bar and title slide together toward a point set by a delay stored
 * under StreakManager.storedTimeKey, with 7990 used when nothing is stored. The title is filled
 * from StreakManager using 10,000 minus that delay. Confirm sends an event, runs the caller's
 * action, then closes the dialog. Close only closes it.
 */
package com.b.w.mobile.ui.core.hundred

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import app.streak.StreakManager
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogHundredProgressBinding
import app.util3.AppUtils as AdSizeHelper
import app.storage.Storage

class HundredProgressDialog : BaseDialog<DialogHundredProgressBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): HundredProgressDialog {
            return HundredProgressDialog()
        }
    }

    /**
     * This is read when the object is constructed, not in initViews, so a value saved after
     * construction is not seen by this instance.
     */
    private val delayMillis = Storage.getInstance().loadLong(StreakManager.storedTimeKey, 7990L)
    private val progressMillis = 10_000L - delayMillis
    /**
     * This fallback stays when initViews has no context. Otherwise it becomes 70% of the screen
     * width.
     */
    private var progressWidth = 50.0f

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        context?.let { context ->
            progressWidth = AdSizeHelper.getScreenWidth(context) * 0.7f
        }

        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            EventTracker.sendEvent(StringDecoder.decode("", ""))
            onConfirmAction.invoke()
            dismiss()
        }
        binding.titleText.text = String.format(
            StringDecoder.decode("", ""),
            StreakManager.instance.remainingDays(progressMillis)
        )
        startAnimations()
    }

    /**
     * The default is a no-op, so confirming without an action set only tracks the event and
     * dismisses.
     */
    var onConfirmAction: () -> Unit = {}

    /**
     * The JVM name is changed because the property's own setter already takes the JVM signature
     * setOnConfirmAction.
     */
    @JvmName("assignOnConfirmAction")
    fun setOnConfirmAction(action: () -> Unit) {
        onConfirmAction = action
    }

    private fun startAnimations() {
        // A stored delay of 0 skips both animations.
        delayMillis.takeIf { it != 0L } ?: return
        val durationMs = 800L
        // This uses integer division, so 7990 gives 79, which serves as the bar's end value and as
        // the percent of progressWidth the text travels.
        val value = (delayMillis / 100).toInt()
        val progressAnim = ValueAnimator.ofInt(0, value).apply {
            duration = durationMs
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Int
                binding.progressBar.progress = progress
            }
        }

        val fromX = 0f
        // For example, on a 1000 px wide screen progressWidth is 700, so toX is 700 × 79 × 0.01 =
        // 553.
        val toX = progressWidth * value * 0.01f

        val textAnimator = ObjectAnimator.ofFloat(binding.titleText, StringDecoder.decode("", ""), fromX, toX).apply {
            duration = 800
            addUpdateListener {
            }
        }

        // Both animators run at the same time, each for 800 ms.
        val animatorSet = AnimatorSet().apply {
            playTogether(progressAnim, textAnimator)
        }

        animatorSet.start()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredProgressBinding {
        return DialogHundredProgressBinding.inflate(inflater, container, false)
    }
}
