/*
 * A full-screen dialog with no dim that reports a failed lucky draw. The card first pops in with
 * an overshooting scale and fade. When that ends, the icon pulse and the content shake start and
 * loop forever. All three animators are tied to the view through cancelWithView. The icon and the
 * confirm button both dismiss the dialog. The dialog also shows WalletManager's ad count as a
 * number and as progress toward 5.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import api.response.WalletManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogLuckyDrawFailedBinding

class LuckyDrawFailedDialog : BaseDialog<DialogLuckyDrawFailedBinding>() {

    companion object {

        /**
         * Each frame moves the content vertically by the animated value, between -10 and 10
         * pixels.
         */
        private fun applyShakeFrame(dialog: LuckyDrawFailedDialog, animator: ValueAnimator) {
            val offsetY: Float = animator.animatedValue as Float
            dialog.binding.content.translationY = offsetY
        }

        /**
         * The icon is scaled evenly on both axes, between full size and 90%.
         */
        private fun applyPulseFrame(dialog: LuckyDrawFailedDialog, animator: ValueAnimator) {
            val summaryScale: Float = animator.animatedValue as Float
            dialog.binding.icon.scaleX = summaryScale
            dialog.binding.icon.scaleY = summaryScale
        }

        /**
         * Scale and alpha follow the same value from 0.3 to 1. The overshoot interpolator briefly
         * carries the scale past 1 before it settles.
         */
        private fun applyFadeInFrame(dialog: LuckyDrawFailedDialog, animator: ValueAnimator) {
            val progressScale: Float = animator.animatedValue as Float
            dialog.binding.card.scaleX = progressScale
            dialog.binding.card.scaleY = progressScale
            dialog.binding.card.alpha = progressScale
        }

        /**
         * dismissAllowingStateLoss lets the dialog close even after its host has saved state,
         * without throwing.
         */
        private fun onCloseClick(dialog: LuckyDrawFailedDialog, view: View) {
            dialog.dismissAllowingStateLoss()
        }

        private fun onConfirmClick(dialog: LuckyDrawFailedDialog, view: View) {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float =
        0.0f

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLuckyDrawFailedBinding {
        return DialogLuckyDrawFailedBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // With REVERSE and INFINITE the content swings down and back every 700 ms without end. The
        // accelerate interpolator makes each swing speed up toward its end.
        val shakeAnimator = ValueAnimator.ofFloat(-10.0f, 10.0f).apply {
            addUpdateListener { applyShakeFrame(this@LuckyDrawFailedDialog, this) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateInterpolator()
            duration = 700
        }

        // No duration is set, so ValueAnimator's default of 300 ms applies to each half of the
        // pulse.
        val pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener { applyPulseFrame(this@LuckyDrawFailedDialog, this) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        val fadeInAnimator = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
            addUpdateListener { applyFadeInFrame(this@LuckyDrawFailedDialog, this) }
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Start the looping pulse and shake once the card has popped in
                override fun onAnimationEnd(animation: Animator) {
                    pulseAnimator.start()
                    shakeAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        // Only the pop-in starts here. The looping animators wait for its end callback.
        fadeInAnimator.start()
        // The pop-in first: cancelled, it ends and starts the loops, which are cancelled after it
        cancelWithView(fadeInAnimator, shakeAnimator, pulseAnimator)
        binding.icon.setOnClickListener { onCloseClick(this, it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(this, it) }

        val adCount = WalletManager.adCount

        // Integer arithmetic sets the progress, so 3 ads give 3*100/5 = 60. Five or more ads give
        // 100 or above.
        binding.progressBar.progress = (adCount * 100 / 5)

        binding.titleText.text = ""
        // The count text shows the raw ad count, not the percentage.
        binding.countText.text = "$adCount"
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }
}
