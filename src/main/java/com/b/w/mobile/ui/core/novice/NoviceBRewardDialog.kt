/*
 * Shows a full-screen novice reward popup with an entry animation and a completed/total progress
 * value, and leads the user through an ad before the reward is granted. initViews runs the entry
 * sequence, wires the open button and starts a countdown that clicks the button if it is still
 * clickable when the countdown finishes. A click calls showRewardDialog, which shows a loading
 * dialog, loads slot 2001 and displays the ad in adContainer. The first ad's price report chooses
 * a reporting key, records an AdRewardEvent and calls deliverRewardContent; a click on that ad may
 * load a follow-up ad. The open button's isClickable flag is shared state: a tap clears it, a load
 * failure or ad error sets it back, and the countdown checks it.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.ads3.FirstTaskManager
import app.config2.TaskCenter as TaskState
import app.error.AdErrors
import app.lifecycle2.ActivityTracker
import appstate.RewardProgressStore
import event.AdRewardEvent
import app.state.DeviceInfo
import envcheck.EnvChecker
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.AppHolder as Countdown
import app.util3.Toaster
import app.util3.gone
import app.util3.invisible
import app.util3.visible
import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdManager
import adload.AdLoadCallback as AdRequestListener
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.createAdLoadingDialog
import com.b.w.mobile.ui.core.databinding.DialogBNoviceRewardBinding
import com.b.w.mobile.ui.core.showAccountDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 新手B奖励弹窗
 * 对应 DialogBNoviceRewardBinding 布局
 * | introView      | 入场遮罩              |
 * | rewardLayer    | 缩放入场动画容器       |
 * | titleView      | 标题文字              |
 * | rateText       | 领取进度              |
 * | closeButton    | 开启按钮              |
 * | countdownText  | 自动领取倒计时         |
 * | footerView     | 底部视图              |
 */
class NoviceBRewardDialog :
    BaseNoviceRewardDialog<DialogBNoviceRewardBinding>() {

    /**
     * Kept as a Lazy so the loading dialog is built on the first read of baseDialog; that one
     * instance is shown before loading and dismissed on click, error or failure.
     */
    private val dialogLazy = lazy { createAdLoadingDialog() }

    // The open button's endless pulse: started after the entry animation, cancelled on open
    private val pulseAnimator by lazy { createPulseAnimator(binding.pulseLayer) }

    /**
     * The tracking name, like the tracker labels, toast texts and animation asset names below,
     * comes from StringDecoder.decode.
     */
    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * With getHeight and getGravity this fills the window from the top edge, and the 0.9 dim
     * nearly hides what lies behind the dialog.
     */
    override fun getWidth() =  WindowManager.LayoutParams.MATCH_PARENT

    override fun getHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getGravity() = Gravity.TOP

    override fun getDimAmount() = 0.9f

    /**
     * Passes false so inflation does not attach the root to container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBNoviceRewardBinding {
        return DialogBNoviceRewardBinding.inflate(inflater, container, false)
    }

    /**
     * Blocks back and outside-tap dismissal, launches the entry sequence, sets the progress text,
     * wires the open button and starts the countdown. The launched coroutine suspends at its
     * delay, so the text and click listener are set before the animations run.
     */
    override fun initViews() {
        setCanceledOnTouchOutside(false)
        isCancelable = false
        // 入场动画
        lifecycleScope.launch {
            // 遮罩与动画特效
            binding.introView.visible()
            // The overlay animation starts at once; the reward layer waits 90 ms, and because
            // delay suspends the coroutine rather than the main thread, the overlay is drawn
            // first.
            binding.lottieView.setAnimation(StringDecoder.decode("", ""))
            binding.lottieView.imageAssetsFolder = StringDecoder.decode("", "")
            binding.lottieView.playAnimation()

            // 延迟 90ms 后缩放显示奖励层
            delay(90)
            binding.rewardLayer.visible()
            // The keyframes 0.35, 1.1, 0.9 and 1.0 split 750 ms into three equal parts of about
            // 250 ms, so the layer overshoots, dips, then settles at full size.
            ValueAnimator.ofFloat(0.35f, 1.1f, 0.9f, 1.0f).apply {
                duration = 750
                addUpdateListener {
                    binding.rewardLayer.scaleX = it.animatedValue as Float
                    binding.rewardLayer.scaleY = it.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    // The confirm button and its pulse appear only after the scale-in ends, so
                    // they show on a layer at full size.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.confirmButton.visible()
                        binding.confirmButton.playAnimation()
                        pulseAnimator.start()
                    }
                })
                start()
            }
            // 文字渐现动画
            ValueAnimator.ofFloat(0f, 1f).apply {
                // Started right after the scale animator, so the title, progress and footer fade
                // in during the first 150 ms of the 750 ms scale.
                duration = 150
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    binding.titleView.alpha = alpha
                    binding.rateText.alpha = alpha
                    binding.footerView.alpha = alpha
                }
                start()
            }
        }
        // Shows completed divided by total as a raw Float string. For example, 3 of 10 gives "0.3"
        // and 1 of 3 gives "0.33333334". The store is read twice. A zero total gives Infinity, or
        // NaN when completed is also 0.
        binding.rateText.text = (
                (RewardProgressStore.instance
                    .getRewardProgress()
                    .completed
                    .toFloat()) /
                        RewardProgressStore.instance.getRewardProgress().total
                ).toString()

        // Clearing isClickable first stops repeated taps, and the countdown's onFinish, from
        // starting a second load. The countdown hides its text on a 0 tick, and on finish it
        // clicks only while the button is still clickable.
        binding.closeButton.setOnClickListener {
            binding.closeButton.isClickable = false
            pulseAnimator.cancel()
            binding.confirmButton.gone()
            showRewardDialog()
        }

        // 倒计时结束后自动点击按钮
        Countdown.launchCountdown(7, lifecycleScope,
            onTick = {
                if (it == 0)
                    binding.countdownText.gone()
                else
                    binding.countdownText.text = "$it${StringDecoder.decode("", "")}"
            },
            onFinish = {
                if (binding.closeButton.isClickable)
                    binding.closeButton.performClick()
            }
        )
        // Repeats the settings from the top of initViews, so neither back nor an outside tap
        // dismisses the dialog while the countdown and ad flow run.
        setCanceledOnTouchOutside(false)
        isCancelable = false
    }

    /**
     * Marks the task complete in a coroutine and opens the account dialog on the host activity,
     * which is skipped if the dialog is detached. It then dismisses with state loss allowed, so
     * dismissal also works after the host's state has been saved.
     */
    override fun setupRewardContent() {
        lifecycleScope.launch {
            TaskState.instance.completeTask(true)
        }

        activity?.showAccountDialog()
        this.dismissAllowingStateLoss()
    }

    /**
     * Reading this property creates the loading dialog on first access.
     */
    private val baseDialog: BaseDialog<*> get() = dialogLazy.value

    /**
     * Builds but does not start a scale pulse from 1 to 0.9 for the given views. REVERSE with
     * INFINITE repeats gives 500 ms down and 500 ms up until cancel, which stops the pulse at its
     * current scale.
     */
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1f,0.9f). apply{
            addUpdateListener {
                val value = it.animatedValue as Float
                buttonViews.forEach { btn ->
                    btn.scaleX = value
                    btn.scaleY = value
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }
    
    /**
     * Shows the loading dialog and makes adContainer invisible, which keeps its layout space. It
     * then reports a request and loads slot 2001 in lifecycleScope; success shows the ad after a
     * one-second pause, and failure undoes the loading state.
     */
    private fun showRewardDialog() {
        baseDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        binding.adContainer.invisible()
        // 上报广告请求
        EventTracker.trackAdRequest(StringDecoder.decode("", ""))

        AdManager.getInstance().loadAd(
            2001,
            listener = object : AdRequestListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // 上报请求成功
                    EventTracker.trackAdLoaded(StringDecoder.decode("", ""))
                    // Reports event 1022 to AdManager as soon as the first ad loads, before it is
                    // shown.
                    AdManager.getInstance().trackAdEvent(1022)
                    // After 1 s the code uses whichever activity is on top at that moment, not
                    // requireActivity; if there is none, the ad is not shown.
                    lifecycleScope.launch {
                        delay(1000)
                        val topAct =
                            ActivityTracker
                                .instance
                                .currentActivity

                        if (topAct != null) {
                            adFlyweight.showIn(topAct, binding.adContainer, object : AdListener {
                                // 上报展示
                                override fun onAdShown() {
                                    EventTracker.trackAdShown(
                                        StringDecoder.decode("", "")
                                    )
                                }

                                // On the first ad's click, this records the reward as seen,
                                // reports the click and closes the loading dialog. It then reports
                                // events 1040, carrying a size, and 1020.
                                override fun onAdClicked() {
                                    markNoviceRewardSeen()
                                    // 上报点击
                                    EventTracker.trackAdClicked(
                                        StringDecoder.decode("", "")
                                    )
                                    baseDialog.dismissAllowingStateLoss()
                                    lifecycleScope.launch {
                                        // getDimension returns pixels and toInt truncates them;
                                        // for example, 48dp at density 2.75 gives 132.
                                        AdManager.getInstance().trackAdEvent(
                                            1040,
                                            topAct.resources.getDimension(R.dimen.novice_ad_size).toInt()
                                        )
                                        AdManager.getInstance().trackAdEvent(1020)
                                        // After 5 s the device info is refreshed. A second ad,
                                        // under 1022, is loaded and shown in the same adContainer
                                        // only when EnvChecker reports no restriction.
                                        delay(5000)
                                        DeviceInfo.instance.refresh()
                                        if (!EnvChecker.isRestricted()) {
                                            EventTracker.trackAdRequest(StringDecoder.decode("", ""))
                                            AdManager.getInstance().loadAd(
                                                1022,
                                                listener = object : AdRequestListener {
                                                    // The follow-up ad only reports its load, clicks and
                                                    // price. Its errors and load failure are ignored,
                                                    // and it does not call deliverRewardContent.
                                                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                                                        EventTracker.trackAdLoaded(StringDecoder.decode("", ""))
                                                        val currentActivity =
                                                            ActivityTracker
                                                                .instance
                                                                .currentActivity
                                                        if (currentActivity != null) {
                                                            adFlyweight.showIn(
                                                                currentActivity,
                                                                binding.adContainer,
                                                                object : AdListener {
                                                                    override fun onAdShown() = Unit

                                                                    override fun onAdClicked() {
                                                                        EventTracker.trackAdClicked(
                                                                            StringDecoder.decode("", "")
                                                                        )
                                                                    }

                                                                    override fun onAdError(adError: AdErrors) = Unit

                                                                    override fun onAdPriceReported(
                                                                        uuid: String,
                                                                        slotId: Int,
                                                                        platformId: Int,
                                                                        adId: String,
                                                                        price: Long,
                                                                        adActivityTime: Long,
                                                                        requestId: String
                                                                    ) {
                                                                        // This is the same parameter check as in the first
                                                                        // ad's price callback, but no reward event or
                                                                        // delivery follows it here.
                                                                        AdParamChecks.check(
                                                                            "", "", uuid, "", "", adId, "", "", requestId
                                                                        )
                                                                        EventTracker.trackAdPrice(
                                                                            StringDecoder.decode("", "")
                                                                        )
                                                                    }
                                                                })
                                                        }
                                                    }

                                                    override fun onAdFailed() = Unit
                                                },
                                                scope = lifecycleScope
                                            )
                                        }
                                    }

                                }


                                // Closes the loading dialog, shows a toast and re-enables the open
                                // button so the user can tap it again.
                                override fun onAdError(adError: AdErrors) {
                                    baseDialog.dismissAllowingStateLoss()
                                    Toaster.showToast(StringDecoder.decode("", ""))
                                    binding.closeButton.isClickable = true
                                }

                                // The reward path for the first ad: the price report, not
                                // onAdShown or onAdClicked, triggers the reward event and
                                // deliverRewardContent.
                                override fun onAdPriceReported(
                                    uuid: String,
                                    slotId: Int,
                                    platformId: Int,
                                    adId: String,
                                    price: Long,
                                    adActivityTime: Long,
                                    requestId: String
                                ) {
                                    AdParamChecks.check(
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
                                    EventTracker.trackAdPrice(
                                        StringDecoder.decode("", "")
                                    )
                                    // When config is null, only the ad price counts toward the
                                    // threshold.
                                    val config = FirstTaskManager.instance.loadConfig()

                                    // 价格与配置价格之和超过阈值时使用另一上报键
                                    val sourceType =
                                        if (
                                            price + (config?.price ?: 0) > 3000000L
                                        ) {
                                            // Example: a price of 2,500,000 plus a config price of
                                            // 600,000 gives 3,100,000, which exceeds 3,000,000 and
                                            // takes this key. With no config, 2,500,000 takes the
                                            // other key, and so does a sum of exactly 3,000,000.
                                            StringDecoder.decode("", "")
                                        } else {
                                            StringDecoder.decode("", "")
                                        }

                                    // The event carries six of the callback's values; requestId
                                    // goes only to the check above.
                                    val finalEvent =
                                        AdRewardEvent(
                                            uuid,
                                            slotId,
                                            platformId,
                                            adId,
                                            price,
                                            adActivityTime
                                        )

                                    // The event is reported under the key chosen above before the
                                    // reward is handed off.
                                    TaskState
                                        .instance
                                        .eventStore
                                        .reportEventByKey(
                                            sourceType,
                                           finalEvent
                                        )
                                    // Hands off to the base class to grant the reward; this is the
                                    // only call to it in this dialog.
                                    deliverRewardContent()
                                }
                            })
                        }
                    }
                }


                // Same recovery as onAdError: closes the loading dialog, shows a toast and
                // re-enables the open button.
                override fun onAdFailed() {
                    baseDialog.dismissAllowingStateLoss()
                    Toaster.showToast(StringDecoder.decode("", ""))
                    binding.closeButton.isClickable = true
                }
            },
            scope = lifecycleScope
        )
    }
}
