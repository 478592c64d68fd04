/*
 * A full-screen dialog that cannot be cancelled plays an intro animation and counts down from 3.
 * It then requests a rewarded ad in slot 2001, either automatically when the countdown ends or
 * when the close button is tapped. The dialog is its own ad callback and event listener. onAdReady
 * holds the ad until at least 2 seconds have passed since the request, onAdFailed and onAdError
 * clear the request flag, and onAdPriceReported counts the task, reports the reward and dismisses.
 * Clicking the ad schedules a second ad in slot 1020 ten seconds later.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import android.animation.Animator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import adload.AdLoadCallback as AdCallback
import adload.AdManager
import app.ads3.FirstTaskManager
import app.animation.ButtonAnimations
import app.config2.TaskCenter as TaskCounter
import app.config2.getRate
import app.error.AdErrors
import app.events.NetworkEvent
import app.lifecycle2.ActivityTracker
import app.lifecycle2.ConfigCache
import app.util3.Toaster
import event.AdRewardEvent
import sound.SoundPlayer
import app.strings.StringDecoder
import app.tracking.AdReporter
import app.util3.AppHolder
import app.util3.gone
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceRpBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceRpDialog : BaseDialog<DialogNoviceRpBinding>(), AdCallback, AdEventListener {

    /**
     * Elapsed-realtime timestamp taken when a reward is requested; onAdReady measures its 2-second
     * gap from this value.
     */
    private var lastShowTime: Long = 0L
    /**
     * Set by startReward and cleared only by onAdError or onAdFailed, so the countdown, onResume
     * and the button cannot start a second request while one is pending.
     */
    private var rewardRequested: Boolean = false
    /**
     * Records that the countdown ended, so onResume can start the reward if the dialog was not
     * resumed at that moment.
     */
    private var countdownFinished: Boolean = false

    override fun onAdShown() {
        AdReporter.logEvent(StringDecoder.decode("", ""))
    }

    override fun onAdClicked() {
        AdReporter.trackEvent(StringDecoder.decode("", ""))
        // Observes NetworkEvent on the application-scoped bus, bound to this dialog's lifecycle
        // until DESTROYED and delivered on the main dispatcher, reporting each event.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                NetworkEvent::class.java.name,
                Lifecycle.State.DESTROYED,
                Dispatchers.Main.immediate,
                false
            ) { _: NetworkEvent ->
                AdReporter.reportEvent(StringDecoder.decode("", ""))
            }

        notifyActivityDismiss()

        // After 10 seconds, and only if isAdReadyForSize reports slot 1020 ready, loads that ad
        // and shows it in the same container on the current activity; with no current activity
        // nothing is shown.
        lifecycleScope.launch {
            delay(10000L)
            AdManager.getInstance().apply {
                if (isAdReadyForSize(1020, 0, 0)) {
                    loadAd(1020, callback = object : AdCallback {
                        override fun onAdReady(adFlyweight: AdPresenter) {
                            val activity = ActivityTracker.instance.currentActivity
                            if (activity != null)
                                adFlyweight.show(activity, binding.adContainer, null)
                        }

                        override fun onAdFailed() {
                        }
                    }, scope = lifecycleScope)
                }
            }
        }
    }

    override fun onAdReady(adFlyweight: AdPresenter) {
        // launchWhenResumed suspends this block while the dialog is not resumed, so the ad is only
        // shown in the foreground.
        lifecycleScope.launchWhenResumed {
            // Keep at least 2s between the reward request and showing the ad
            val current = SystemClock.elapsedRealtime()
            val diff = current - lastShowTime
            // Example: if the ad is ready 500 ms after the request, diff is 500 and the code waits
            // 1500 ms more; if it is ready after 2500 ms, it shows at once.
            if (diff < 2000L) {
                delay(2000L - diff)
            }

            notifyActivityDismiss()

            adFlyweight.show(
                requireActivity(),
                binding.adContainer,
                this@NoviceRpDialog
            )
        }
    }

    /**
     * Only re-enables requests; unlike onAdFailed, it shows no toast and dismisses nothing.
     */
    override fun onAdError(adError: AdErrors) {
        rewardRequested = false
    }

    override fun onAdFailed() {
        notifyActivityDismiss()
        rewardRequested = false
        Toaster.showToast(StringDecoder.decode("", ""))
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
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        AdReporter.postEvent(StringDecoder.decode("", ""))

        // The weekly count is incremented at once, before the block below waits for the resumed
        // state.
        TaskCounter.instance.incrementWeeklyCount()
        lifecycleScope.launchWhenResumed {
            showHintText(StringDecoder.decode("", ""))

            // 统计达上限，需要区分
            val limitConfig = FirstTaskManager.loadConfig()
            // The key depends on price plus the configured limit, with 0 used when no config
            // loads, exceeding 3,000,000. For example, price 2,500,000 with limit 600,000 sums to
            // 3,100,000 and picks the first key.
            val reportKey =
                if (price + (limitConfig?.limit ?: 0) > 3000000L) StringDecoder.decode("", "")
                else StringDecoder.decode("", "")

            TaskCounter.instance.apply {
                completeTask(showToast = true)
                serverManager.reportTask(
                    reportKey,
                    AdRewardEvent(
                        uuid,
                        slotId,
                        platformId,
                        adId,
                        price,
                        adActivityTime
                    )
                )
            }

            // Closes the dialog after reporting; the state-loss variant lets this run even after
            // state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * No dimming behind the dialog; together with the MATCH_PARENT width and height, it covers the
     * whole screen.
     */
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
        // With outside taps and back cancellation both disabled, the dialog only closes through
        // the ad flow.
        showCanceledOnTouchOutside(false)
        isCancelable = false

        startIntroAnimation()

        // Ticks from 3 and updates the label each time. At the end it hides the label, makes the
        // close button unclickable and starts the reward only when resumed; otherwise onResume
        // picks it up through countdownFinished.
        AppHolder.launchCountdown(
            3,
            lifecycleScope,
            { count ->
                binding.tvCountdown.text = getString(R.string.novice_rp_countdown, count)
            },
            onFinish = {
                countdownFinished = true
                binding.tvCountdown.gone()
                binding.btnClose.isClickable = false
                if (isResumed) {
                    startReward(true)
                }
            }

        )
        // 处理关闭按钮
        binding.btnClose.setOnClickListener { startReward(false) }
        // The shown amount is the configured reward value divided by the local manager's rate.
        binding.tvAmount.text = (ConfigCache.getConfigOrDefault().rewardValue / TaskCounter.instance.getLocalManager().getRate()).toString()

        binding.animView.setImageAssetsFolder(StringDecoder.decode("", ""))
        binding.animView.setAnimation(StringDecoder.decode("", ""))
        binding.animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Each time the animation ends it replays after 600 ms, so it loops with a pause.
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    delay(600L)

                    binding.animView.playAnimation()

                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        SoundPlayer.play(R.raw.novice_rp_show)
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceRpBinding {
        return DialogNoviceRpBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // After 400 ms, starts the reward if the countdown finished while the dialog was not
        // resumed; rewardRequested stops this from duplicating a pending request.
        lifecycleScope.launch {
            delay(400L)
            if (countdownFinished) {
                startReward(true)
            }
        }

    }
    // Handle reward request
    fun startReward(auto: Boolean) {
        if (rewardRequested) return
        rewardRequested = true

        // The auto flag selects which event is reported, separating countdown-triggered requests
        // from button taps.
        AdReporter.reportEvent(StringDecoder.decode(if (auto) "" else "", ""))
        SoundPlayer.play(R.raw.novice_rp_open)
        dismissActivityDialog()
        // Recorded before the load, so the delay in onAdReady counts from the moment of the
        // request.
        lastShowTime = SystemClock.elapsedRealtime()

        AdManager.getInstance().loadAd(
            2001,
            callback = this,
            scope = lifecycleScope
        )

    }
    /**
     * Plays the show animation on the content layer. Only when it ends do the star pulse and hand
     * wave start, slots 2001 and 1020 get preloaded, and the asset animation begins.
     */
    fun startIntroAnimation() {

        val starsAnimator = ButtonAnimations.createPulseAnimator(
            binding.ivStars,

        )

        val handsAnimator = ButtonAnimations.createHandWaveAnimator(
            binding.ivHandLeft,
            binding.ivHandRight
        )

        ButtonAnimations.createDialogShowAnimator(
            binding.layerContent
        ).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    starsAnimator.start()
                    handsAnimator.start()
                    AdManager.getInstance().preload(2001)
                    AdManager.getInstance().preload(1020)
                    binding.animView.playAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }
}
