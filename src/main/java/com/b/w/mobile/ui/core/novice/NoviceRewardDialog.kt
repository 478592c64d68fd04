/*
 * Shows a full-screen, non-cancelable novice reward dialog that counts an amount up, animates the
 * reward button, and shows a banner ad in its container. Tapping the button in the normal state
 * records the tap time and loads an ad with this dialog as the load callback. onAdLoaded holds the
 * ad until two seconds after that tap, then shows it with this dialog as the event listener. A
 * price report from the ad uploads an AdRewardEvent and runs setupRewardContent. A matching
 * TaskInfo event on the bus switches the dialog to the claimed state, so the next tap only
 * dismisses it. autoClaim and lastClickTime are the state these paths share.
 */
package com.b.w.mobile.ui.core.novice

import adload.AdLoadCallback as AdCallbackListener
import adload.AdManager
import ad.core.AdEventListener
import ad.core.AdPresenter
import app.error.AdErrors
import event.AdRewardEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import app.animation.ButtonAnimations
import app.format.FormatPatterns as PatternBuilder
import sound.SoundPlayer
import app.strings.StringDecoder
import app.config2.TaskCheckCallback
import app.config2.TaskCenter as TaskStatistics
import app.config2.uploadTask
import app.task.reward.TaskInfo
import app.tracking.EventTracker
import app.util3.AppHolder
import app.util3.Toaster
import app.util3.gone
import app.widget.FormattedTextUpdater
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceRewardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

/**
 * Acts as the load callback for the ad loaded on tap, as the event listener for that ad once
 * shown, and as the TaskCheckCallback whose setupRewardContent runs after a price report.
 */
class NoviceRewardDialog : BaseNoviceRewardDialog<DialogNoviceRewardBinding>(),AdCallbackListener,
    AdEventListener, TaskCheckCallback {

    /**
     * Comes from the arguments, and the task-completion handler sets it to true. While it is true,
     * tapping the reward button only logs an event and dismisses the dialog.
     */
    private var autoClaim = false
    
    /**
     * Starts at 0. Because elapsedRealtime counts from boot, an ad that loads with no recorded tap
     * usually gets no extra delay in onAdLoaded.
     */
    private var lastClickTime: Long = 0 // 上次点击时间

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceRewardBinding {
        return DialogNoviceRewardBinding.inflate(inflater, container, false)
    }

    /**
     * Both dimensions match the parent and getDimAmount returns 0, so the dialog covers the screen
     * without dimming what lies behind it.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun initViews() {
        // A missing argument bundle or key falls back to false here and to an amount of 0 below.
        autoClaim = arguments?.getBoolean(StringDecoder.decode("", ""), false)?:false
        val amount = arguments?.getInt(StringDecoder.decode("", ""), 0)?:0
        // Back presses and outside touches cannot close the dialog. Only the reward button paths
        // can close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 使用 ButtonAnimations 工具类创建动画
        val pulseAnimator = ButtonAnimations.createPulseAnimator(binding.ivReward)
        val handWaveAnimator = ButtonAnimations.createHandWaveAnimator(
            binding.ivHand, binding.ivHandGlow
        )

        pulseAnimator.start()
        handWaveAnimator.start()

        // When auto-claim is set at creation, the claimed look and the two sounds wait until the
        // dialog is resumed. The sounds play 1600 ms apart.
        if (autoClaim) {
            // 自动领取的情况
            lifecycleScope.launchWhenResumed {
                binding.tipView.gone()
                binding.ivReward.setImageResource(R.drawable.btn_reward_claimed)
                SoundPlayer.playSound(R.raw.sound_reward_open)
                delay(1600)
                SoundPlayer.playSound(R.raw.sound_reward_end)
            }
        } else {
            // An amount of exactly 8888 selects the big-reward sound and image. Every other amount
            // selects the novice ones.
            if (amount == 8888){
                SoundPlayer.playSound(R.raw.sound_big_reward)
                binding.ivReward.setImageResource(R.drawable.btn_big_reward)
            }else{
                SoundPlayer.playSound(R.raw.sound_novice_reward)
                binding.ivReward.setImageResource(R.drawable.btn_novice_reward)
            }
        }
        val tv = binding.tvAmount
        // The amount is treated as hundredths. For example, 150 animates the text from 0 to 1.5
        // over 1500 ms, and each frame's value is formatted with pattern.
        val animator: ValueAnimator = ValueAnimator
            .ofFloat(0f, amount.toFloat() / 100)
            .setDuration(1500)
        val pattern: String = PatternBuilder.build("", "", StringBuilder(), "", "", 'f')
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener(FormattedTextUpdater(tv,pattern))
        animator.start()

        binding.ivReward.setOnClickListener {
            // Disables the button, so a second tap or the countdown's performClick, which checks
            // isClickable, cannot repeat the ad load.
            it.isClickable = false
            if (autoClaim) {
                // 自动领取的关闭逻辑
                EventTracker.logEventOnce(StringDecoder.decode("", ""))
                dismissAllowingStateLoss()
            } else {
                // 新人奖励的跳转逻辑
                EventTracker.logEventOnce(StringDecoder.decode("", ""))
                SoundPlayer.playSound(R.raw.sound_click)
                dismissActivityDialog()
                // 记录点击时间
                lastClickTime = SystemClock.elapsedRealtime()
                AdManager.getInstance().loadAd(2001, adCallbackListener = this@NoviceRewardDialog, scope = lifecycleScope)
            }
        }

        // When the countdown finishes, the dialog presses the button itself, unless the user has
        // already tapped it.
        AppHolder.launchCountdown(3, lifecycleScope, { }) {
            if (binding.ivReward.isClickable) binding.ivReward.performClick()
        }
        AdManager.getInstance().preloadAd(2001)
        // 预加载广告
        AdManager.getInstance().preloadAd(1020)

        // Receives TaskInfo events from the application-scoped bus on the main thread while the
        // dialog is at least STARTED.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            TaskInfo::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { taskCompletedMessage: TaskInfo ->
            // 只处理指定任务的完成消息
            if (taskCompletedMessage.taskPosition == StringDecoder.decode("", "")){
                // After 700 ms the amount counts from its old value to the old value plus
                // rewardValue. For example, 150 plus 50 runs from 1.5 to 2.0 over 1200 ms.
                lifecycleScope.launchWhenResumed {
                    delay(700)
                    autoClaim = true
                    this@NoviceRewardDialog.notifyActivityHide()
                    val tv = binding.tvAmount
                    val animator: ValueAnimator = ValueAnimator
                        .ofFloat(amount.toFloat() / 100, (amount + taskCompletedMessage.rewardValue).toFloat() / 100)
                        .setDuration(1200)
                    val pattern: String = PatternBuilder.build("", "", StringBuilder(), "", "", 'f')
                    animator.interpolator = AccelerateInterpolator()
                    animator.addUpdateListener(FormattedTextUpdater(tv,pattern))
                    animator.start()
                    binding.tipView.gone()
                    binding.ivReward.setImageResource(R.drawable.btn_reward_claimed)
                    // Turns the button back on after the earlier tap disabled it. With autoClaim
                    // now true, a tap takes the dismiss branch.
                    binding.ivReward.isClickable = true
                    SoundPlayer.playSound(R.raw.sound_reward_open)
                    delay(1600)
                    SoundPlayer.playSound(R.raw.sound_reward_end)
                    AppHolder.launchCountdown(3, lifecycleScope, { }) {
                        // This press does not check isClickable, so it fires even if the button
                        // was disabled again.
                        binding.ivReward.performClick()
                    }
                }
            }
        }

        // Loads a banner with a width taken from a dimension resource. It is shown with a null
        // listener, so its events do not reach this dialog's callbacks.
        AdManager.getInstance().loadAd(
            1041,
            resources.getDimension(R.dimen.novice_reward_ad_width).toInt(),
            0,
            object : AdCallbackListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    adFlyweight.show(
                        this@NoviceRewardDialog.requireActivity(),
                        binding.flAdContainer,
                        null
                    )
                }

                override fun onAdFailed() {

                }
            },
            lifecycleScope
        )
    }

    override fun onAdShown() {
        // 广告已展示
        EventTracker.sendEvent(StringDecoder.decode("", ""))
    }

    /**
     * A click on the shown ad marks the reward as seen and records a one-time event before
     * notifying the dismiss.
     */
    override fun onAdClicked() {
        // 广告被点击了
        markNoviceRewardSeen()
        EventTracker.recordEventOnce(StringDecoder.decode("", ""))
        this.notifyActivityDismiss()
    }

    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        EventTracker.notifyEvent(StringDecoder.decode("", ""))
        // requestId is not passed into the uploaded event. Only the other reported fields are.
        TaskStatistics.getServerManager().uploadTask(StringDecoder.decode("", ""), AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime))
        setupRewardContent()
    }

    /**
     * If the tap-triggered ad fails to load, the dialog notifies the dismiss and shows a toast.
     */
    override fun onAdFailed() {
        this.notifyActivityDismiss()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdError(code: Int, message: String) {

    }
    override fun onAdError(adError: AdErrors) {

    }
    /**
     * For example, a tap at 10000 ms and a load at 10600 ms give a 1400 ms delay, so the ad shows
     * at 12000 ms. A load at 12500 ms shows at once.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        lifecycleScope.launchWhenResumed {
            // 计算需要延迟的时间
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < 2000) { // 2秒间隔
                delay(2000 - (currentTime - lastClickTime))
            }
            this@NoviceRewardDialog.notifyActivityDismiss()
            adFlyweight.show(this@NoviceRewardDialog.requireActivity(),binding.rootLayout,this@NoviceRewardDialog)

        }
    }
    override fun onRewardCoins(rewardCoinNumber: Long) {

    }
    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun setupRewardContent() {
        // Waits until the dialog is resumed, then shows the hint and reports the task to the local
        // manager.
        lifecycleScope.launchWhenResumed {
            this@NoviceRewardDialog.showHintText(StringDecoder.decode("", ""))
            TaskStatistics.getLocalManager().reportTask(StringDecoder.decode("", ""))
        }
    }

}
