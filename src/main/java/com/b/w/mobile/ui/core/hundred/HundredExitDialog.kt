/*
 * Shows a confirmation dialog for leaving a mode, with the remaining count taken from
 * StreakManager. initViews loads the animation assets and colours parts of the count text, or
 * hides that text when the count is zero or less. It then wires three buttons. Each button reports
 * its own click event and dismisses, and only the confirm button also runs onConfirm. Last, it
 * starts an endless pulse on pulseView. Callers set onConfirm, either directly or through
 * setOnConfirm, before the user taps confirm. The default does nothing.
 */
package com.b.w.mobile.ui.core.hundred

import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.strings.StringDecoder
import app.streak.StreakManager
import app.tracking.EventTracker
import app.util3.invisible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogHundredExitBinding

/**
 * Exit dialog for Hundred mode that shows remaining videos and allows user to continue or exit
 */
class HundredExitDialog : BaseDialog<DialogHundredExitBinding>() {

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

        var onConfirm: () -> Unit = {}


    override fun initViews() {
        // Setup animation assets
        binding.animationView.apply {
            setAnimationAsset(StringDecoder.decode("", ""))
            setImagesFolder(StringDecoder.decode("", ""))
        }
        
        // Update remaining count with special highlighting
        val remainingCount = StreakManager.instance.getRemainingCount()
        // Counts of zero or less skip highlightCount entirely, so the spans are only built for a
        // positive number.
        if (remainingCount > 0) {
            val context = requireContext()
            highlightCount(
                remainingCount,
                context
            )
        } else {
            binding.countText.invisible()
        }
        
        // Setup button click listeners
        binding.laterButton.setOnClickListener {
            EventTracker.reportClick(StringDecoder.decode("", ""))
            dismiss()
        }
        
        binding.confirmButton.setOnClickListener {
            EventTracker.reportClick(StringDecoder.decode("", ""))
            dismiss()
            // The callback runs after dismiss has been requested, so it cannot rely on this
            // dialog's views still being shown.
            onConfirm()
        }
        
        binding.closeButton.setOnClickListener {
            EventTracker.reportClick(StringDecoder.decode("", ""))
            dismiss()
        }
        
        // Start pulse animation
        startPulse()
    }
    

    
    /**
     * The onConfirm property already compiles to a JVM setter named setOnConfirm taking the same
     * function type, so this method needs another JVM name to avoid a signature clash. Java
     * callers see it as assignOnConfirm.
     */
    @JvmName("assignOnConfirm")
    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    fun startPulse() {
        // Scale goes 1.0 to 0.8 and back within 600 ms; because it ends where it starts, RESTART
        // loops without a visible jump.
        val pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f)
        pulseAnimator.duration = 600
        pulseAnimator.repeatCount = ValueAnimator.INFINITE
        pulseAnimator.repeatMode = ValueAnimator.RESTART
        
        pulseAnimator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            binding.pulseView.scaleX = scale
            binding.pulseView.scaleY = scale
        }
        
        pulseAnimator.start()
        // The animator repeats forever and is not stored in a field, so handing it to
        // cancelWithView is the only link kept to it.
        cancelWithView(pulseAnimator)
    }
    
    /**
     * Set count text with the number and a second part highlighted using accent color
     */
    fun highlightCount(videoCnt: Int, context: Context) {
        val template = StringDecoder.decode("", "")
        val fullText = String.format(template, videoCnt.toString())
        val numberText = videoCnt.toString()
        val suffixText = StringDecoder.decode("", "")
        val colorRes = R.color.highlight

        val numberColor = ForegroundColorSpan(
            ResourcesCompat.getColor(
                context.resources,
                colorRes,
                context.theme
            )
        )
        // A span object can occupy only one range in a Spannable, and setting it again moves it.
        // So the number and the suffix each need their own span even though the colour is the
        // same.
        val suffixColor = ForegroundColorSpan(
            ResourcesCompat.getColor(
                context.resources,
                colorRes,
                context.theme
            )
        )

        val spannable = SpannableString(fullText)

        // 定位需要变色的位置
        val numberStart = fullText.indexOf(numberText)
        val suffixStart = fullText.indexOf(suffixText)

        // 渲染颜色
        spannable.setSpan(
            numberColor,
            numberStart,
            numberStart + numberText.length,
            SpannableString.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            suffixColor,
            suffixStart,
            suffixStart + suffixText.length,
            SpannableString.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.countText.text = spannable
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredExitBinding {
        return DialogHundredExitBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Lets Java code call HundredExitDialog.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance(): HundredExitDialog {
            return HundredExitDialog()
        }
    }
}
