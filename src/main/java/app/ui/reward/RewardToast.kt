/*
 * Shows short reward messages over the current activity in two ways. showRewardPopup adds a
 * title-and-message card to the window's decor view and fades it with an animator, while
 * showDialog opens a FadingMessageDialog. Both swallow any throwable, so a failure to show
 * anything leaves the screen as it was.
 */
package app.ui.reward

import android.animation.ValueAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.lifecycle2.ActivityTracker
import app.ui.dialog.FadingMessageDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.LayoutScanHomeRewardBinding

object RewardToast {

    fun showRewardPopup(activity: Activity, title: String, message: String) {
        // The card is added only when the decor view is a FrameLayout, because it uses FrameLayout
        // params; otherwise nothing is shown.
        val contentLayout = activity.window.decorView as? FrameLayout
        if (contentLayout != null) {
            try {
                val binding = LayoutScanHomeRewardBinding.inflate(LayoutInflater.from(activity))
                binding.apply {
                    this.title.text = title
                    this.subtitle.text = message
                    root.layoutParams = FrameLayout.LayoutParams(
                        activity.resources.getDimension(R.dimen.DDxx9349xxx).toInt(),
                        activity.resources.getDimension(R.dimen.CCf1365ffff).toInt()
                    ).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = activity.resources.getDimension(R.dimen.Cw34wwwC6w).toInt()
                    }
                }
                contentLayout.addView(binding.root)
                // Alpha goes 1 to 0 to 1 to 0 over 6000 ms, about 2000 ms per segment, so the card
                // shows, fades, reappears and ends fully transparent.
                val valueAnimator = ValueAnimator.ofFloat(1f, 0f, 1f, 0f).apply {
                    addUpdateListener { anim ->
                        onAnimationUpdate(binding, anim)
                    }
                    duration = 6000
                }
                valueAnimator.start()
            } catch (e: Throwable) {
            }
        }
    }

    private fun onAnimationUpdate(binding: LayoutScanHomeRewardBinding, animator: ValueAnimator) {
        updateAlpha(binding, animator)
    }

    private fun updateAlpha(binding: LayoutScanHomeRewardBinding, animator: ValueAnimator) {
        binding.apply {
            root.alpha = animator.animatedValue as Float
            title.alpha = animator.animatedValue as Float
            subtitle.alpha = animator.animatedValue as Float
        }
    }

    fun showDialog(activity: Activity?, title: String, message: String) {
        val context = activity ?: ActivityTracker.instance.currentActivity
        // When no activity is given, the tracked current one is used; the method gives up if that
        // activity is missing, destroyed or finishing.
        if(context == null || context.isDestroyed || context.isFinishing)
            return
        try {
            val dialog = FadingMessageDialog(context, title, message)
            dialog.show()
        } catch (e: Throwable) {
        }

    }
}
