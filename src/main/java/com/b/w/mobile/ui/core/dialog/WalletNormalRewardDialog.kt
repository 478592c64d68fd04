/*
 * Shows a window-filling reward dialog that animates a coin amount passed in its arguments, shows
 * the user's gold balance and loads an ad into a container. newInstance stores the amount in the
 * argument bundle, and initViews reads it back, starts the scale, spin and count-up animations and
 * requests the ad. Closing first plays a shrink animation, then does the real dismissal. onDismiss
 * then posts a CoinEvent with the same amount on the application-scoped FlowBusCore.
 */
package com.b.w.mobile.ui.core.dialog

import adload.AdLoadCallback as AdListener
import adload.AdManager
import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import ad.core.AdPresenter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.error.AdErrors
import event.CoinEvent
import app.login.UserManager
import app.view.WindowHelper
import app.strings.StringDecoder
import app.util3.roundDouble
import app.util3.gone
import app.util3.visible
import app.widget.FormattedTextUpdater
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogWalletNormalRewardBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WalletNormalRewardDialog : BaseDialog<DialogWalletNormalRewardBinding>() {

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    
    /**
     * Coin amount read in initViews and posted again in onDismiss; stays 0 when there are no
     * arguments.
     */
    private var coinNum = 0

    override fun initViews() {
        // The key must match the one newInstance writes; a missing key makes getInt return 0, and
        // null arguments also give 0.
        coinNum = arguments?.getInt(StringDecoder.decode("", ""))?: 0
        // Outside taps and back press cannot close the dialog, which leaves the close button, with
        // its exit animation, as the user's way out.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        // animator show
        val animator = ValueAnimator.ofFloat(0.8f, 1.1f, 1.0f)
        animator.addUpdateListener(::scaleInUpdate)
        animator.duration = 500
        animator.start()
        // Animates rotateView on the property named by the decoded string toward 360, restarting
        // every 3.5 s at linear speed so each loop joins the next without easing.
        val rotateAnimator = ObjectAnimator.ofFloat(
            binding.rotateView,
            StringDecoder.decode("", ""),
            360f
        )
        rotateAnimator.duration = 3500 // 设置动画时长
        rotateAnimator.interpolator = LinearInterpolator() // 使用线性插值器
        rotateAnimator.repeatMode = ObjectAnimator.RESTART
        rotateAnimator.repeatCount = ObjectAnimator.INFINITE // 无限循环
        rotateAnimator.start()

        // Runs in the dialog's lifecycleScope, so the delayed work is cancelled if the dialog is
        // destroyed within the 250 ms wait before the close button appears.
        lifecycleScope.launch {
            delay(250)
            binding.closeButton.visible()

            // 金币数字从 0 滚动到 coinNum
            val coinCountView = binding.coinCountText
            // Typed as Number so the format can branch on Float; coinNum is an Int, so the
            // non-Float argument is the one decoded.
            val number: Number = coinNum
            // Counts up from 0 to coinNum over 700 ms, speeding up toward the end; for example
            // coinNum 500 ends showing 500 through the format.
            val startAnimation = ValueAnimator.ofFloat(0f, number.toFloat()).setDuration(700)
            val format = StringDecoder.decode("", "") +
                    StringDecoder.decode(if (number is Float) "" else "", "") + 'f'
            startAnimation.interpolator = AccelerateInterpolator()
            startAnimation.addUpdateListener(FormattedTextUpdater(coinCountView, format))
            startAnimation.start()
            // 设置奖励文字
            val userInfo = UserManager.getUserInfo()
            // Balance is cbGold plus taskGold, or null when there is no user info.
            val gold = userInfo?.let { it.cbGold + it.taskGold }
            // The second argument is gold divided by 10000 and passed to roundDouble(2); for
            // example 12345 gives 1.2345 before that call, and a null gold counts as 0 here.
            binding.rewardText.text = getString(R.string.wallet_gold_balance, gold.toString(), ((gold ?: 0) / 10000.0).roundDouble(2).toString())
        }
        
        binding.closeButton.setOnClickListener(::onCloseClick)

        // 加载广告，加载完成后显示
        AdManager.getInstance().loadAd(
            1040,
            resources.getDimension(R.dimen.reward_ad_width).toInt(),
            0, object : AdListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    binding.adContainer.visible()
                    adFlyweight.show(requireActivity(), binding.adContainer, RewardAdListener(this@WalletNormalRewardDialog))
                }

                override fun onAdFailed() {
                }
            }, lifecycleScope
        )
    }

    /**
     * Hides the close button so it cannot be tapped again. The dialog shrinks coinIcon from 1 to 0
     * over 300 ms, and the dismissal runs only when the animation ends.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.gone()
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        animator.addUpdateListener(::scaleOutUpdate)
        animator.duration = 300 // 动画持续时间，单位：毫秒
        // 添加动画监听器
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                super@WalletNormalRewardDialog.dismissAllowingStateLoss()  // 动画结束时 dismiss Dialog
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }

    /**
     * Runs on every dismissal and posts a CoinEvent keyed by that class's name.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val event = CoinEvent(coinNum)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .post(CoinEvent::class.java.name, event, 0L)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWalletNormalRewardBinding {
        return DialogWalletNormalRewardBinding.inflate(inflater, container, false)
    }

    /**
     * Fullscreen is applied again on each resume, not only when the dialog is first shown.
     */
    override fun onResume() {
        super.onResume()
        WindowHelper.setFullscreen(requireActivity(), true)
    }

    private fun scaleInUpdate(valueAnimator: ValueAnimator) {
        val flo1 = valueAnimator.getAnimatedValue() as Float
        binding.coinIcon.setScaleX(flo1)
        binding.coinIcon.setScaleY(flo1)
    }

    private fun scaleOutUpdate(valueAnimator: ValueAnimator) {
        val flo2 = valueAnimator.getAnimatedValue() as Float
        binding.coinIcon.setScaleX(flo2)
        binding.coinIcon.setScaleY(flo2)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }
    
    companion object {
        /**
         * Stores coinNum under the same decoded key that initViews reads.
         */
        fun newInstance(coinNum: Int): WalletNormalRewardDialog {
            val dialog = WalletNormalRewardDialog()
            val data = Bundle()
            data.putInt(StringDecoder.decode("", ""),coinNum)
            dialog.arguments = data
            return dialog
        }
    }

    /**
     * Keeps a reference to the dialog so it can hide the ad container after an ad error, or after
     * the reported price parameters are checked.
     */
    private class RewardAdListener(private val dialog: WalletNormalRewardDialog) : AdCallback {
        override fun onAdClicked() {

        }

        override fun onAdShown() {
        }

        override fun onAdError(adError: AdErrors) {
            dialog.binding.adContainer.gone()
        }

        override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdParamChecks.checkAdParams(
                "",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId
            )
            dialog.binding.adContainer.gone()
        }
    }
}
