package com.b.w.mobile.ui.core.signin

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogSigBonusBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import api.response.Coin
import app.strings.StringDecoder
import app.util3.formatPercent

/**
 * A dialog that displays the sign bonus.
 *
 * This dialog displays a spinning icon and a text that represents the reward.
 * The reward value is passed as an argument to the `newInstanceWithReward` function
 * that creates the dialog.
 *
 * After three seconds the dialog dismisses itself and shows a [SignProgressDialog].
 * When the views are set up, it also posts a Coin object to the [FlowBusCore]
 * obtained from the `ApplicationScopeViewModelProvider`.
 */
class SignBonusDialog : BaseDialog<DialogSigBonusBinding>() {
  private var reward: Int = -1

  /**
   * Returns the tracking name for this dialog.
   */
  override fun getTrackingName(): String {
    return StringDecoder.decode("", "")
  }

  /**
   * Initializes the views in this dialog, including the spinning icon and the reward text.
   *
   * The text is built from the formatted reward value followed by a suffix.
   * It will then apply the "buildRewardText" method to format the text.
   */
  override fun initViews() {
    binding.rewardText.text = buildRewardText(java.text.NumberFormat.getInstance().apply { maximumFractionDigits = 2 }.format(reward * 0.01f) + StringDecoder.decode("", ""))
    startRotationAnimation()
    lifecycleScope.launch {
      delay(3000)
      dismissAllowingStateLoss()
      SignProgressDialog()
        .show(parentFragmentManager, StringDecoder.decode("", ""))
    }
    ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
      .postEvent(Coin::class.java.name, Coin(0), 0L)
  }

  /**
   * Starts a rotation animation on the spinning icon in the dialog.
   */
  private fun startRotationAnimation() {
    val animator = ValueAnimator.ofFloat(0f, 1080F).apply {
      duration = 3000 // 动画时长（毫秒）
      repeatMode = ValueAnimator.RESTART // 从头开始
      repeatCount = 1 // 只重复一次
    }

    animator.addUpdateListener { value ->
      binding.icon.rotation = value.animatedValue as Float
    }

    animator.start()
  }

  /**
   * Constructs a SpannableString object with the reward text, and applies a text size span to all but the last character.
   */
  private fun buildRewardText(text: String): SpannableString {
    val spannable = SpannableString(text)
    spannable.setSpan(
      AbsoluteSizeSpan(28, true),
      0,
      text.length - 1,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
  }

  /**
   * Creates the view binding for this dialog.
   */
  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): DialogSigBonusBinding {
    return DialogSigBonusBinding.inflate(inflater, container, false)
  }

  /**
   * Retrieves the reward value from the dialog arguments.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      reward = it.getInt(ARG_REWARD)
    }
  }

  override fun onPause() {
    super.onPause()
    binding.icon.animate().cancel()
  }

  companion object {
    private val ARG_REWARD = StringDecoder.decode("", "")

    @JvmStatic
    fun newInstance(): SignBonusDialog {
      return SignBonusDialog()
    }

    @JvmStatic
    fun newInstanceWithReward(reward: Int): SignBonusDialog {
      val dialog = SignBonusDialog()
      val args = Bundle()
      args.putInt(StringDecoder.decode("", ""), reward)
      dialog.arguments = args
      return dialog
    }
  }
}
