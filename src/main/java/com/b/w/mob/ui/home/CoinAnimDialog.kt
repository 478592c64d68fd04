/*
 * Shows a full-screen dialog with no dimming and hands BaseDialog its size, dim amount and view
 * binding. initViews sets up the animation view and pushes it below the status bar. It then
 * attaches an end listener and starts playback, and that listener dismisses the dialog.
 */
package com.b.w.mob.ui.home

import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mob.ui.home.databinding.DialogCoinAnimBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R

// 金币动画弹窗：单纯全屏播放一次金币动画，负责执行播放并在播放完成后关闭自己。
class CoinAnimDialog :
    BaseDialog<DialogCoinAnimBinding>() {

    override fun getTrackingName(): String =
        StringDecoder.decode("","")

    /**
     * Zero dim keeps the screen behind the coins at full brightness.
     */
    override fun getDimAmount(): Float =
        0f

    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCoinAnimBinding {
        return DialogCoinAnimBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The cast assumes the animation view's parent is a FrameLayout, and any other parent
        // throws ClassCastException.
        val layoutParams = binding.animationView.layoutParams as FrameLayout.LayoutParams
        // The offset is the status bar height plus the top_margin dimension, summed as a float and
        // then truncated, so 63 + 20.5 gives 83 px.
        layoutParams.setMargins(0, (
                        WindowHelper.getStatusBarHeight(requireContext()) +
                            resources.getDimension(R.dimen.top_margin))
                    .toInt(), 0, 0
        )
        binding.animationView.setAnimation(
            StringDecoder.decode("", "")
        )
        binding.animationView.setImageAssetsFolder(StringDecoder.decode("", ""))
        // A repeat count of zero plays the animation once, so onAnimationEnd fires once and closes
        // the dialog.
        binding.animationView.setRepeatCount(0)
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The state-loss variant keeps the dismiss from throwing if the animation finishes
                // after the host has saved its state.
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding.animationView.playAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Full-screen mode is set again on every resume.
        WindowHelper.setFullscreen(requireActivity(), true)
    }
}
