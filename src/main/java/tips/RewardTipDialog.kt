/*
 * Shows a tip with a title and a message as a small dialog near the top of the screen, fading it
 * in and out over six seconds and then closing it. The window takes no focus, does not dim what is
 * behind it and ignores touches outside and back presses. onCreate sets up the window, fills the
 * layout and starts the animation. onStart then sets the window's size and offset.
 */
package tips

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.b.w.mobile.ui.core.R
import com.bw.ui_measure.databinding.LayoutFontInternalTipsBinding

class RewardTipDialog(
    private val activity: Activity,
    val title: String,
    val message: String
) : Dialog(activity) {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window?.attributes?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        window?.setDimAmount(0f)
        // Without focus, key events go to the activity underneath, so the tip does not block input
        // there.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Window features must be requested before setContentView, so this stays ahead of the
        // inflate below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val binding = LayoutFontInternalTipsBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.rewardTitle.text = title
        binding.rewardMsg.text = message
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Shows the tip, fades it out and in once more, then dismisses the dialog
        val animator = ValueAnimator.ofFloat(1f, 1f, 0f, 1f, 1f, 0f)
        // The five keyframe segments each get a fifth of the progress, roughly 1200 ms each before
        // the default easing: hold, fade out, fade in, hold, fade out.
        animator.duration = 6000L
        animator.addUpdateListener { applyAlpha(binding, it) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Dismissing while the activity is finishing or destroyed is skipped, since its
                // window may already be gone.
                if (!activity.isFinishing && !activity.isDestroyed) dismiss()
            }
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.let {
            // getDimension returns pixels as a float; toInt truncates them. Running in onStart
            // applies the size each time the dialog starts.
            it.width = context.resources.getDimension(R.dimen.font_internal_tips_width).toInt()
            it.height = context.resources.getDimension(R.dimen.font_internal_tips_height).toInt()
            // With TOP gravity, y moves the window down from the top edge.
            it.y = context.resources.getDimension(R.dimen.font_internal_tips_offset_y).toInt()
        }
    }

    private companion object {
        /**
         * Child alpha multiplies with the parent's, so the text fades faster than the background.
         * At 0.5 the text shows at 0.25.
         */
        private fun applyAlpha(binding: LayoutFontInternalTipsBinding, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            binding.root.alpha = value
            binding.rewardTitle.alpha = value
            binding.rewardMsg.alpha = value
        }
    }
}
