/*
 * Shows a full-screen reward dialog that animates in, counts up a coin total, and lets the user
 * watch a reward ad for extra coins. newInstance stores the coin count and task position as
 * arguments. initViews reads them back, starts the entry animations, loads an inline ad, and
 * listens on FlowBusCore for a TaskInfo with a matching position. The double button loads a reward
 * ad whose events come back to this dialog, and a price report sends a task report. A matching
 * TaskInfo switches the dialog to its rewarded state and adds the task reward to coinNum. Closing
 * plays a shrink animation, and onDismiss then posts the final coin total and an empty reward
 * holder to the bus.
 */
package com.b.w.mobile.ui.core.dialog

import adload.AdLoadCallback
import adload.AdManager
import event.AdRewardEvent
import app.util3.Toaster
import ad.core.AdEventListener
import ad.core.AdPresenter
import api.response.EmptyRewardHolder
import app.animation.ButtonAnimations
import event.CoinEvent as CoinUpdateEvent
import app.config2.TaskCheckCallback
import app.config2.TaskCenter as TaskStats
import app.error.AdErrors
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util2.RatioCalculator
import app.util3.gone
import app.util3.visible
import app.view.WindowHelper
import app.widget.computeRollTo
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogDoubleRewardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DoubleRewardDialog : BaseRPDialog<DialogDoubleRewardBinding>(), AdLoadCallback, AdEventListener,
    TaskCheckCallback {
    /**
     * Coin total shown and posted on dismiss; set from arguments in initViews and raised by the
     * task reward once a matching TaskInfo arrives.
     */
    private var coinNum: Int = 0
    /**
     * Set to true by a matching TaskInfo; after that the double button closes the dialog instead
     * of loading another reward ad.
     */
    private var rewarded = false
    /**
     * Compared with each incoming TaskInfo.taskPosition and passed to TaskStats.reportTask, tying
     * reported ad rewards to this dialog's task.
     */
    private var taskPosition: String = ""

    companion object {
        /**
         * Stores coinNum and the nullable taskPosition in the arguments bundle; initViews reads
         * them back and substitutes defaults when they are missing.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): DoubleRewardDialog {
            val dialog = DoubleRewardDialog()
            val bundle = Bundle()
            bundle.putInt(StringDecoder.decode("", ""), coinNum)
            bundle.putString(StringDecoder.decode("", ""), taskPosition)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // With both flags off, neither outside taps nor back presses close the dialog; only the
        // close button and the rewarded double button do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val buttonPulseAnimator = ButtonAnimations.createPulseAnimator(binding.doubleButton)
        val handAnimatorSet = ButtonAnimations.createHandWaveAnimator(binding.handImage, binding.handLightImage)
        // The pulse and hand animations start only after this show animation ends, through
        // ChainedAnimatorListener, which also triggers an ad request.
        ButtonAnimations.createDialogShowAnimator(binding.contentLayer).apply {
            addListener(ChainedAnimatorListener(buttonPulseAnimator, handAnimatorSet))
            start()
        }
        binding.doubleButton.setImageResource(R.drawable.btn_double_reward)
        // After 250 ms the close button appears and the coin text rolls from 0 up to the value
        // RatioCalculator derives from TaskStats and coinNum.
        lifecycleScope.launch {
            delay(250)
            binding.closeButton.visible()
            binding.coinNumberText.computeRollTo(0f, RatioCalculator.computeRatio(TaskStats, coinNum.toFloat()))
        }
        // The click listener captures this variable, so the time of the last tap survives between
        // taps; it is updated only when an ad load starts. Example: a tap at 5000 ms loads an ad,
        // a tap at 5500 is ignored (500 ≤ 700), and a tap at 5800 passes.
        var lastTimestamp = 0L
        binding.doubleButton.setOnClickListener {
            // Ignore taps that follow the previous one within 700 ms
            if(SystemClock.elapsedRealtime() - lastTimestamp > 700) {
                if (rewarded) {
                    dismissAllowingStateLoss()
                } else {
                    lastTimestamp = SystemClock.elapsedRealtime()
                    showHintText(StringDecoder.decode("", ""))
                    // This dialog is passed as the callback, so the onAdLoaded and onAdFailed
                    // overrides below handle this reward ad, apart from the inline ad loaded
                    // further down.
                    AdManager.getInstanceLazy().loadAd(
                        2000,
                        callback = this, scope = lifecycleScope
                    )
                }
            }
        }
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        // Loads an inline ad with a width taken from the double_reward_ad_width dimension and
        // shows it in adContainer with AdCallback; a failed load does nothing.
        AdManager.getInstanceLazy()
            .loadAd(
                1041,
                resources.getDimension(R.dimen.double_reward_ad_width).toInt(), 0, object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        binding.adContainer.visible()
                        adFlyweight.show(requireActivity(), binding.adContainer, AdCallback(binding.adContainer))
                    }

                    override fun onAdFailed() {
                    }
                },
                lifecycleScope,
            )
        // Only TaskInfo events carrying this dialog's taskPosition switch it to the rewarded
        // state; events for other tasks are ignored.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observe(this, TaskInfo::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { taskInfo: TaskInfo ->
                if (taskInfo.taskPosition == taskPosition) {
                    rewarded = true
                    binding.doubleButton.setImageResource(R.drawable.btn_double_reward_collect)
                    binding.titleImage.setImageResource(R.drawable.ic_double_reward_title_doubled)
                    notifyActivityHide()
                    // Example: with coinNum 100 and a reward of 100, the text rolls from the ratio
                    // of 100 to the ratio of 200 over 1000. coinNum becomes 200 only after the
                    // roll starts, so both ends are computed from the old total.
                    lifecycleScope.launch {
                        delay(250)
                        binding.coinNumberText.computeRollTo(
                            RatioCalculator.computeRatio(TaskStats, coinNum.toFloat()),
                            RatioCalculator.computeRatio(TaskStats, (coinNum + taskInfo.taskRewardValue).toFloat()),
                            1000
                        )
                        coinNum += taskInfo.taskRewardValue
                    }
                }
            }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogDoubleRewardBinding {
        return DialogDoubleRewardBinding.inflate(inflater, container, false)
    }

    /**
     * Handles the reward ad loaded from the double button: it is shown in rewardAdContainer with
     * this dialog as listener, so its click, error and price events arrive here.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyActivityHide()
        adFlyweight.show(requireActivity(), binding.rewardAdContainer, this)
    }

    override fun onAdError(code: Int, message: String) {
        Toaster.showToast(StringDecoder.decode("", ""))
        notifyActivityHide()
    }

    override fun onAdShown() {
    }

    /**
     * A click on the reward ad requests another ad, sized by the same width dimension as the
     * inline ad.
     */
    override fun onAdClicked() {
        AdManager.getInstanceLazy()
            .requestAd(
                1040,
                resources.getDimension(R.dimen.double_reward_ad_width).toInt(),
                0
            )
    }

    /**
     * This method, the code-and-message onAdError and onAdFailed all show a toast and call
     * notifyActivityHide; rewarded stays false, so the double button can start another load.
     */
    override fun onAdError(adError: AdErrors) {
        Toaster.showToast(StringDecoder.decode("", ""))
        notifyActivityHide()
    }


    /**
     * The AdRewardEvent carries every reported ad field except requestId and is filed under this
     * dialog's taskPosition.
     */
    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        showHintText(StringDecoder.decode("", ""))
        TaskStats.reportTask(
            taskPosition,
            AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        notifyActivityHide()
    }

    /**
     * Both the close button and the rewarded double button lead here. The close button is hidden
     * at once, the content shrinks from scale 1 to 0 over 300 ms, and the base dismiss runs only
     * when the animation ends.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.gone()
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.contentLayer.scaleX = scale
                binding.contentLayer.scaleY = scale
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    super@DoubleRewardDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Runs on every dismissal, rewarded or not. It notifies rewardListener if one is set, then
     * posts the current coinNum and an EmptyRewardHolder on the bus before the base handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).post(
            CoinUpdateEvent::class.java.name,
            CoinUpdateEvent(coinNum),
            0L
        )
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).post(
            EmptyRewardHolder::class.java.name,
            EmptyRewardHolder(),
            0L
        )
        super.onDismiss(dialog)
    }

    /**
     * Fullscreen is applied again on every resume, not only on the first show.
     */
    override fun onResume() {
        super.onResume()
        WindowHelper.setFullscreen(requireActivity(), true)
    }

    override fun onRewardCoins(rewardCoinNumber: Long) {

    }
}
