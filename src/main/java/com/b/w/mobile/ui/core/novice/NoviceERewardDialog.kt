/*
 * Runs a novice reward dialog's reveal sequence and its ad-loading fallback. When an entry
 * animation ends, the reward layer appears after 180 ms and scales up, then, once resumed, a pulse
 * on the coin image, the next view's animation and a 3-step auto-close countdown follow.
 * waitAndShowLoading requests an ad and, if none is showing, covers a 5-second wait with a loading
 * dialog before showing the reward dialog.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import app.util3.AppHolder
import app.util3.visible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.createAdLoadingDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceERewardDialog {

  /**
   * Stops right after the ad request when isAdShowing is set; otherwise the reward dialog appears
   * after 5000 ms only if isRewardedOf reports no reward yet.
   */
  private suspend fun waitAndShowLoading() {
    loadAndShowAdOf(dialog = this)
    if (isAdShowing) return
    loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    delay(5000)
    if (!isRewardedOf(dialog = this)) showRewardDialog()
  }

  /**
   * Cancel and repeat are ignored, so only a normal end of the entry animation starts the reveal,
   * run in the dialog's lifecycleScope.
   */
  private class ReadyAnimationEndListener(
    private val dialog: NoviceERewardDialog
  ) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
      dialog.lifecycleScope.launch {
        delay(180)
        dialog.binding.rewardLayer.visible()
        // Keyframes overshoot: scale goes from 0.75 up to 1.1 and settles at 1, linearly over 450
        // ms, on both axes.
        ValueAnimator.ofFloat(0.75F, 1.1F, 1F)
          .apply {
            duration = 450
            interpolator = LinearInterpolator()
          }
          .also {
            it.addUpdateListener { _ ->
              dialog.binding.rewardLayer.scaleX = it.animatedValue as Float
              dialog.binding.rewardLayer.scaleY = it.animatedValue as Float
            }
          }
          .apply {
            addListener(object : Animator.AnimatorListener {
              override fun onAnimationStart(animation: Animator) = Unit
              override fun onAnimationRepeat(animation: Animator) = Unit
              override fun onAnimationCancel(animation: Animator) = Unit
              override fun onAnimationEnd(animation: Animator) {
                // launchWhenResumed holds these steps until the dialog is resumed.
                dialog.lifecycleScope.launchWhenResumed {
                  delay(1000)
                  dialog.createPulseAnimator(dialog.binding.coinImage).start()
                  dialog.binding.nextView.visible()
                  dialog.binding.nextView.playAnimation()
                  // After a 3-step countdown, close the dialog if the close view is clickable.
                  AppHolder
                    .launchCountdown(3, dialog.lifecycleScope, {}) {
                      if (dialog.binding.closeView.isClickable) {
                        dialog.binding.closeView.performClick()
                      }
                    }
                }
              }
            })
          }
          .start()
      }
    }
  }

  private object AdLoadingDialogProvider : Function0<BaseDialog<*>> {
    override fun invoke() = createAdLoadingDialog()
  }
}
