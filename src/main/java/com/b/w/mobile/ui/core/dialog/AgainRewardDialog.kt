/*
 * Shows a non-cancellable reward dialog that counts a coin figure up from zero and offers two ways
 * out: a reward button that loads a rewarded ad, and a close button. It also places a separate ad
 * in its own container. initViews reads the coin count and task position that newInstance stored.
 * When an ad reports its price, the task is reported to TaskCounter. A TaskInfo event on the
 * FlowBusCore bus with the same position then replaces coinCount and replays the count-up. Closing
 * runs a shrink animation before the real dismissal, and onDismiss posts the final coinCount and
 * an EmptyRewardHolder to the bus.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdEventListener as AdCallback
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback as AdEventListener
import adload.AdManager
import event.AdRewardEvent
import app.animation.ButtonAnimations
import app.util2.RatioCalculator
import api.response.EmptyRewardHolder
import app.reward.BusPoster
import app.strings.StringDecoder
import event.CoinEvent as CoinsEvent
import app.config2.TaskCenter as TaskCounter
import app.task.reward.TaskInfo
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import app.view.WindowHelper
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogAgainRewardBinding
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Through the import aliases, AdEventListener is the load callback and AdCallback is the
 * show-event callback, so the dialog itself can be passed both to loadAd and to show.
 */
class AgainRewardDialog : BaseRPDialog<DialogAgainRewardBinding>(), AdEventListener, AdCallback {

    /**
     * Starts from the argument but can be overwritten by a matching TaskInfo; whatever it holds at
     * dismissal is what the CoinsEvent in onDismiss carries.
     */
    private var coinCount = 0
    /**
     * Used both to filter incoming TaskInfo events and as the key passed to reportTask.
     */
    private var taskPosition = ""

    override fun initViews() {
        // Keys are prefixed with the class name and must match the ones newInstance writes; with
        // no arguments the count is 0.
        coinCount = arguments?.getInt(AgainRewardDialog::class.java.name + ".coinNum") ?: 0
        // newInstance may store a null position, in which case this fallback is used.
        taskPosition = arguments?.getString(AgainRewardDialog::class.java.name + ".taskPosition") ?: StringDecoder.decode("", "")

        // Together with isCancelable, this ignores back presses and outside taps, so only the
        // close button or code can end the dialog.
        setCanceledOnTouchOutside(false)
        isCancelable = false

        // 按钮呼吸动画
        val pulseAnimator = ButtonAnimations.createPulseAnimator(binding.rewardButton)
        val twinAnimatorSet = ButtonAnimations.createHandWaveAnimator(binding.waveLeft, binding.waveRight)

        // The pulse and hand-wave animations, and the early requestAd for id 2000 (the same id the
        // reward button loads), only begin once this entry animation ends.
        ButtonAnimations.createDialogShowAnimator(binding.layer).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    pulseAnimator.start()
                    twinAnimatorSet.start()
                    AdManager.getInstanceLazy().requestAd(2000)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }

        // After 250 ms the close button appears and the text counts from 0 to the RatioCalculator
        // result over 1200 ms; NumberFormat keeps at most two decimals, so 3.14159 shows as 3.14.
        lifecycleScope.launch {
            delay(250L)
            binding.closeButton.visible()
            val coinText = binding.coinText
            val target = coinCount.toFloat()
            val animator = ValueAnimator.ofFloat(0f, RatioCalculator.computeRatio(TaskCounter.instance, target))
                .setDuration(1200L)
            val format = java.text.NumberFormat.getInstance().apply { maximumFractionDigits = 2 }
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener { coinText.text = format.format(it.animatedValue) }
            animator.start()
        }

        // lastClickTime is captured by the listener and acts as a 700 ms debounce. For example,
        // after a tap at 1000 ms, a tap at 1500 ms is ignored (500 ≤ 700), while one at 1800 ms is
        // accepted.
        var lastClickTime = 0L
        binding.rewardButton.setOnClickListener {
            if ((SystemClock.elapsedRealtime() - lastClickTime) > 700L) {
                lastClickTime = SystemClock.elapsedRealtime()
                // 再次加载激励视频
                dismissActivityDialog()
                // The dialog is passed as the listener, so the result arrives in onAdLoaded or
                // onAdFailed below; lifecycleScope ties the load to this dialog's lifetime.
                AdManager.getInstanceLazy().loadAd(
                    2000, listener = this@AgainRewardDialog, scope = lifecycleScope)
            }
        }

        // This goes through the overridden dismissAllowingStateLoss, so the shrink animation plays
        // before the dialog closes.
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // A second, independent ad with id 1041, sized from a dimension resource. Its container is
        // made visible only once the ad loads, and it is hidden again on a show error or once a
        // price is reported.
        AdManager.getInstanceLazy().loadAd(1041, resources.getDimension(R.dimen.E2fff197ffE).toInt(), 0, object : AdEventListener {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                binding.adContainer.visible()
                adFlyweight.show(requireActivity(), binding.adContainer, object : AdCallback {
                    override fun onAdShown() {}
                    override fun onAdClicked() {}
                    override fun onAdError(adError: AdErrors) {
                        binding.adContainer.gone()
                    }

                    override fun onAdPriceReported(
                        uuid: String,
                        slotId: Int,
                        platformId: Int,
                        adId: String,
                        price: Long,
                        adActivityTime: Long,
                        requestId: String
                    ) {
                        binding.adContainer.gone()
                    }
                })
            }
            override fun onAdFailed() {}
        }, lifecycleScope)

        // 任务完成后刷新金币数
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        // Observes while at least STARTED on the main dispatcher; events for any other
        // taskPosition are ignored.
        core.observeEvent(
            this@AgainRewardDialog,
            TaskInfo::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { taskInfo: TaskInfo ->
            if (taskInfo.taskPosition == taskPosition) {
                notifyActivityHide()
                notifyActivityDismiss()

                lifecycleScope.launch {
                    delay(250L)
                    // Replacing coinCount here means onDismiss later posts the task's reward value
                    // rather than the original argument; this replay runs for 1000 ms instead of
                    // 1200.
                    coinCount = taskInfo.taskRewardValue
                    val coinText = binding.coinText
                    val target = coinCount.toFloat()
                    val animator = ValueAnimator.ofFloat(0f, RatioCalculator.computeRatio(TaskCounter.instance, target))
                        .setDuration(1000L)
                    val format = java.text.NumberFormat.getInstance().apply { maximumFractionDigits = 2 }
                    animator.interpolator = AccelerateInterpolator()
                    animator.addUpdateListener { coinText.text = format.format(it.animatedValue) }
                    animator.start()
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAgainRewardBinding {
        return DialogAgainRewardBinding.inflate(inflater, container, false)
    }

    override fun getDimAmount(): Float = 0.0f

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun getWidth(): Int = -1

    override fun getHeight(): Int = -1

    /**
     * The close button is hidden first so it cannot be tapped during the animation. The layer then
     * scales from 1 to 0 over 300 ms, and the base dismissal runs only when the animation ends.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.gone()
        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            addUpdateListener {
                val progress = it.animatedValue as Float
                binding.layer.scaleX = progress
                binding.layer.scaleY = progress
            }
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    super@AgainRewardDialog.dismissAllowingStateLoss()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    companion object FACTORY {
        /**
         * Both values go into the bundle under the class-name-prefixed keys that initViews reads
         * back.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): AgainRewardDialog {
            val fragment = AgainRewardDialog()
            val bundle = Bundle()
            bundle.putInt(AgainRewardDialog::class.java.name + ".coinNum", coinNum)
            bundle.putString(AgainRewardDialog::class.java.name + ".taskPosition", taskPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Fullscreen is reapplied on every resume, not only at creation.
     */
    override fun onResume() {
        super.onResume()
        WindowHelper.setFullscreen(requireActivity(), true)
    }


    /**
     * rewardListener runs first; then the current coinCount is posted as a CoinsEvent and an
     * EmptyRewardHolder is sent through BusPoster, with the base onDismiss called last.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()

        val coins = CoinsEvent(this@AgainRewardDialog.coinCount)
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        core.postEvent(CoinsEvent::class.java.name, coins, 0L)

        val holder = EmptyRewardHolder()
        val core1 = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val holderName = EmptyRewardHolder::class.java.name
        BusPoster.postToBus("", "", holderName, core1, holderName, holder, 0L)
        super.onDismiss(dialog)
    }

    override fun onAdShown() {}

    /**
     * A click on the rewarded ad triggers a further requestAd for id 1040, sized from another
     * dimension resource.
     */
    override fun onAdClicked() {
        AdManager.getInstanceLazy().requestAd(1040, resources.getDimension(R.dimen.F562ooooFo).toInt(), 0)
    }

    /**
     * The rewarded ad is shown over rootLayout with this dialog as its event callback, so its
     * clicks, errors and price reports return to the methods here.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyActivityDismiss()
        adFlyweight.show(requireActivity(), binding.rootLayout, this)
    }

    /**
     * A show error and a load failure are handled the same way: a toast followed by
     * notifyActivityDismiss.
     */
    override fun onAdError(adError: AdErrors) {
        Toaster.showToast(StringDecoder.decode("", ""))
        notifyActivityDismiss()
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        notifyActivityDismiss()
    }

    /**
     * A price report is what triggers the task report. A hint is shown, then every field except
     * requestId is forwarded in an AdRewardEvent; the coin update itself is left to the TaskInfo
     * observer in initViews.
     */
    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        showHintText(StringDecoder.decode("", ""))
        // 任务上报
        TaskCounter.instance.reportTask(taskPosition, AdRewardEvent(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime
        ))
    }
}
