/*
 * Shows a non-focusable, undimmed message panel that cannot be cancelled, anchored at the top
 * centre of the screen; it runs a six-second alpha sequence on its content and then closes itself.
 * onCreate sets up the window, inflates the layout, fills both text views and starts the animator.
 * Each animation frame passes through updateAlpha, and onStart sizes and offsets the window from
 * dimension resources.
 */
package app.ui.dialog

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
import com.bw.ui_measure.databinding.LayoutMeasureInternalBinding

class FadingMessageDialog(
    private val activity: Activity,
    private val title: String,
    private val subTitle: String
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        window?.setDimAmount(0f)
        // Without focus, key input stays with the activity window behind the panel.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // This must run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val binding = LayoutMeasureInternalBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Update title & subtitle
        binding.titleView.text = title
        binding.bodyView.text = subTitle
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Fades the content out and in again over six seconds, then dismisses the dialog
        val fadingAnimator = ValueAnimator.ofFloat(1f, 1f, 0f, 1f, 1f, 0f).apply {
            // Six keyframes split the progress into five equal parts: hold, fade out, fade in,
            // hold, fade out, so the content is invisible when dismiss runs.
            duration = 6000L
            addUpdateListener { animatior ->
                updateAlpha(binding, animatior)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Dismiss only while the host activity is still alive
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        dismiss()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        fadingAnimator.start()
    }

    private fun updateAlpha(binding: LayoutMeasureInternalBinding, animatior: ValueAnimator) {
        val floatValue = animatior.animatedValue as Float
        // The root's alpha multiplies with each child's alpha, so at a value of 0.5 the text shows
        // at about 0.25.
        binding.root.alpha = floatValue
        binding.titleView.alpha = floatValue
        binding.bodyView.alpha = floatValue
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            // getDimension returns pixels as a float, and toInt truncates it; with TOP gravity, y
            // moves the window down from the top edge.
            width = context.resources.getDimension(R.dimen.fading_dialog_width).toInt()
            height = context.resources.getDimension(R.dimen.fading_dialog_height).toInt()
            y = context.resources.getDimension(R.dimen.fading_dialog_offset_y).toInt()
        }
    }
}
