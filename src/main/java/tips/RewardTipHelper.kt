/*
 * Shows a title-and-message tip over an activity in one of two ways. showRewardTip picks an
 * activity and shows a RewardTipDialog on it. showOverlay inflates a different tip layout straight
 * into the activity's decor view and fades it. Both catch and drop any Throwable, so the caller
 * gets no sign of failure.
 */
package tips

import android.animation.ValueAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.LayoutCommonRewardTipsBinding
import app.lifecycle2.ActivityTracker

fun showRewardTip(activity: Activity?, title: String, message: String) {
    // Without a given activity, the one currently held by the tracker is used
    val ctx = activity ?: ActivityTracker.instance.currentActivity
    // A dialog cannot be shown on a missing or closing activity, so the call just returns.
    if (ctx == null || ctx.isDestroyed || ctx.isFinishing) return
    try {
        RewardTipDialog(ctx, title, message).show()
    } catch (e: Throwable) {
    }
}

fun showOverlay(activity: Activity, title: String, message: String) {
    // The tip view is added straight onto the activity's decor view
    val overlay = activity.window.decorView as? FrameLayout ?: return
    try {
        val binding = LayoutCommonRewardTipsBinding.inflate(LayoutInflater.from(activity))
        binding.rewardTitle.text = title
        binding.rewardMsg.text = message

        val lp = FrameLayout.LayoutParams(
            activity.resources.getDimension(R.dimen.common_reward_tips_width).toInt(),
            activity.resources.getDimension(R.dimen.common_reward_tips_height).toInt()
        )
        // The view is centred across the width, and the top margin sets its distance below the top
        // edge.
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.topMargin = activity.resources.getDimension(R.dimen.common_reward_tips_top_margin).toInt()
        binding.root.layoutParams = lp

        // Added as the last child, it draws over the activity's content.
        overlay.addView(binding.root)
        // Three segments of about 2000 ms each of progress: fade out, fade in, fade out. The view
        // ends fully transparent.
        val animator = ValueAnimator.ofFloat(1f, 0f, 1f, 0f)
        animator.duration = 6000L
        animator.addUpdateListener { applyAlpha(binding, it) }
        animator.start()
    } catch (e: Throwable) {
    }
}

private fun applyAlpha(binding: LayoutCommonRewardTipsBinding, animator: ValueAnimator) {
    val value = animator.animatedValue as Float
    // As in the dialog, child alpha multiplies with the root's, so at 0.5 the text shows at 0.25.
    binding.root.alpha = value
    binding.rewardTitle.alpha = value
    binding.rewardMsg.alpha = value
}
