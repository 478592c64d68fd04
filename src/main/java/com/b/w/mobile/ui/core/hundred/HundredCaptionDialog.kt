/*
 * Shows a countdown dialog whose cancel button starts dimmed and unclickable and becomes usable
 * only after three seconds. initViews wires the button to dismiss, disables it, then starts an
 * animator that writes each value from 3 down to 0 into the countdown label. When the animator
 * ends, the button is restored to full opacity and made clickable, and the label is replaced with
 * a fixed decoded string. Taps outside the dialog never close it.
 */
package com.b.w.mobile.ui.core.hundred

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogHundredCaptionBinding

/**
 * Dialog for Hundred mode that shows countdown and allows cancellation
 */
class HundredCaptionDialog : BaseDialog<DialogHundredCaptionBinding>() {

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    override fun initViews() { // 确保不能点击对话框外部关闭对话框
        setCanceledOnTouchOutside(false)
        
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        
        // 初始状态下禁用并设置透明度
        binding.cancelButton.alpha = 0.5f
        // Setting a click listener makes an Android view clickable, so this line must come after
        // setOnClickListener or the button would stay tappable during the countdown.
        binding.cancelButton.isClickable = false
        
        startCountdown()
    }
    
    fun startCountdown() {
        // The value runs 3, 2, 1, 0 across 3000 ms under the default accelerate-decelerate
        // interpolator, so the label changes at uneven moments rather than once per second.
        val countdownAnimator = ValueAnimator.ofInt(3, 0)
        countdownAnimator.duration = 3000 // 3秒倒计时
        
        countdownAnimator.addUpdateListener { animation ->
            val count = animation.animatedValue as Int
            binding.countdownText.text = String.format(StringDecoder.decode("", ""), count.toString())
        }
        
        countdownAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            
            // Android also calls onAnimationEnd after a cancel, so a cancelled countdown still
            // unlocks the button.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // 倒计时结束，启用取消按钮
                binding.cancelButton.alpha = 1.0f
                binding.cancelButton.isClickable = true
                binding.countdownText.text = StringDecoder.decode("", "")
            }
            
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
        
        countdownAnimator.start()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredCaptionBinding {
        return DialogHundredCaptionBinding.inflate(inflater, container, false)
    }

    companion object {
        fun newInstance(): HundredCaptionDialog {
            return HundredCaptionDialog()
        }
    }
}
