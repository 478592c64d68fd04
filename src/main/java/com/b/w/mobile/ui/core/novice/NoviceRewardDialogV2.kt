/*
 * Shows a full-screen novice reward dialog that counts the configured reward amount up from zero
 * and lets the user claim it by watching an ad loaded for slot 2001. When the dialog is created
 * with the rewarded flag it opens straight in close mode; otherwise a three-second countdown
 * clicks the reward button on its own. A tap shows a loading dialog, records the click time and
 * loads the ad with this dialog as both load callback and interaction listener. onAdLoaded then
 * shows the ad once at least two seconds have passed, while onAdFailed and onAdError re-enable the
 * button. A reported price is cached as an AdRewardEvent before deliverRewardContent runs, and
 * dismissal posts two events on the application-scoped FlowBusCore.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener as AdInteractionListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdLoadCallback
import adload.AdManager
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import api.response.EmptyRewardHolder
import event.AdRewardEvent
import app.ads3.EmptyPlaceholder
import app.ads3.FirstTaskManager
import app.animation.ButtonAnimations
import app.config2.TaskConfig
import app.config2.TaskManager
import envcheck.EnvChecker
import app.error.AdErrors
import app.format.FormatPatterns
import app.lifecycle2.ActivityTracker
import app.lifecycle2.ConfigCache
import app.reward.BusPoster
import sound.SoundPlayer
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.task.reward.TaskRewardEvent
import app.util3.Toaster
import app.tracking.AdReporter
import app.util3.AppContext
import app.util3.AppHolder
import app.util3.gone
import app.util3.invisible
import app.util3.visible
import app.widget.FormattedTextUpdater
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceRewardV2Binding
import com.b.w.mobile.ui.core.dialog.loading.RemittingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as its own AdLoadCallback and AdInteractionListener only for the reward-button ad; the
 * banner loads and the follow-up slot 1022 load use anonymous callbacks, so their events never
 * reach the overrides below.
 */
class NoviceRewardDialogV2 : BaseNoviceRewardDialog<DialogNoviceRewardV2Binding>(), AdLoadCallback,
    AdInteractionListener {

    /**
     * Holds the SystemClock.elapsedRealtime value of the latest reward-button tap and stays 0
     * until the first tap; onAdLoaded measures the two-second minimum from it, and elapsed time
     * does not jump when the wall clock changes.
     */
    private var lastClickTime = 0L

    /**
     * Read once from ConfigCache and handled as hundredths: the animators run from 0f to
     * rewardAmount / 100f, so 8888 animates up to 88.88f.
     */
    private val rewardAmount by lazy { ConfigCache.getConfigOrDefault().rewardAmount }
    /**
     * Falls back to false when the arguments are missing, so a dialog built without newInstance
     * opens in claim mode.
     */
    private val rewarded by lazy { arguments?.getBoolean(app.strings.StringDecoder.decode("", "")) ?: false }
    private val isRewarded get() = rewarded

    /**
     * Lazy, so the reward tap and every later ad callback work on the same RemittingDialog; the
     * isAdded checks keep callbacks from dismissing it when it is not showing.
     */
    private val loadingDialog by lazy {
        RemittingDialog().apply {
            arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), ConfigCache.getConfigOrDefault().loadingCode)
            }
        }
    }

    override fun getTrackingName() = StringDecoder.decode("", "")

    /**
     * No dim, full width and height, so the dialog covers the whole screen.
     */
    override fun getDimAmount(): Float = 0f
    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        dialog?.window?.setType(99)
        // With outside touches and back presses ignored, the dialog closes only through the close
        // button or its auto-click.
        setCanceledOnTouchOutside(false)
        isCancelable = false

        ButtonAnimations.createHandWaveAnimator(binding.topImage, binding.bottomImage).start()

        binding.rewardButton.setOnClickListener {
            // Disabled at once so repeated taps cannot start several loads; only onAdFailed and
            // onAdError make it clickable again, and the countdown auto-click checks this same
            // flag.
            it.isClickable = false
            AdReporter.trackClick(
                StringDecoder.decode("", "")
            )
            SoundPlayer.play(R.raw.Ar345rArr5r)
            loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            // Set before loadAd because onAdLoaded computes the remaining loading delay from this
            // timestamp.
            lastClickTime = SystemClock.elapsedRealtime()
            AdReporter.trackAdRequest(StringDecoder.decode("", ""))
            // Passing this routes the load result to onAdLoaded or onAdFailed below, and
            // lifecycleScope ties the load to this dialog's lifecycle.
            AdManager.getInstance().loadAd(
                2001,
                0,
                0,
                this,
                lifecycleScope
            )
        }
        // Disabled on first tap so the click is tracked only once before the dialog dismisses.
        binding.closeButton.setOnClickListener {
            it.isClickable = false
            AdReporter.trackClick(
                StringDecoder.decode("", "")
            )
            dismissAllowingStateLoss()
        }

        // Rewarded mode swaps the buttons and hides the countdown; claim mode keeps the reward
        // button and arms the auto-click countdown.
        if (isRewarded) {
            binding.closeButton.visible()
            binding.rewardButton.invisible()
            ButtonAnimations.createPulseAnimator(binding.closeButton).start()
            // Counts the amount text up over 1500 ms with an accelerating curve, for example from
            // 0 to 5.0 when rewardAmount is 500.
            ValueAnimator.ofFloat(0f, rewardAmount / 100f).also { animator ->
                animator.duration = 1500
                val format = FormatPatterns.build("", "", StringBuilder(), "", "", 'f')
                animator.interpolator = AccelerateInterpolator()
                animator.addUpdateListener(FormattedTextUpdater(binding.amountText, format))
                animator.start()
            }
            binding.countdownText.gone()

            // it!! throws NullPointerException if AppContext.appContext is null; the banner height
            // comes from the same dimension resource used for the 1040 loads.
            AppContext.appContext.let {
                AdManager.getInstance().requestAd(
                    1040,
                    it!!.resources.getDimension(R.dimen.Dkkkk115k5D).toInt(),
                    0
                )
            }
            AdManager.getInstance().requestAd(1022)
        } else {
            ButtonAnimations.createPulseAnimator(binding.rewardButton).start()
            ValueAnimator.ofFloat(0f, rewardAmount / 100f).also { animator ->
                animator.duration = 1500
                val format = FormatPatterns.build("", "", StringBuilder(), "", "", 'f')
                animator.interpolator = AccelerateInterpolator()
                animator.addUpdateListener(FormattedTextUpdater(binding.amountText, format))
                animator.start()
            }

            // 根据奖励金额选择不同声音
            when (rewardAmount) {
                8888 -> SoundPlayer.play(R.raw.AmmmAm9m894)
                else -> SoundPlayer.play(R.raw.Ammm5Am124m)
            }
            // Requests slot 2001, the slot the reward button later loads.
            AdManager.getInstance().requestAd(2001)

            AdManager.getInstance().requestAd(1022)

            // Counts down from 3, writing each value passed to the first block into countdownText;
            // the trailing block clicks the reward button only if it is still clickable, so it
            // does nothing after a manual tap unless a failure has re-enabled it.
            AppHolder.launchCountdown(3, lifecycleScope, {
                binding.countdownText.text = getString(R.string.B849n6Bnnnn, it)
            }) {
                if (binding.rewardButton.isClickable) {
                    binding.rewardButton.performClick()
                }
            }
        }

        // Collected only while the dialog is at least STARTED, and the sound waits until it is
        // resumed, for example after a full-screen ad closes.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            TaskRewardEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskRewardEvent ->
            lifecycleScope.launchWhenResumed {
                SoundPlayer.play(R.raw.AnnA6n535nn)
            }
        }

        // Loads the slot 1040 banner into adContainer; a failure is ignored and the container
        // stays as it was, and a null activity skips showing.
        AdManager.getInstance().loadAd(
            1040,
            resources.getDimension(R.dimen.Dkkkk115k5D).toInt(),
            0,
            object: AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    binding.adContainer.visible()
                    activity?.let {
                        adPresenter.show(it, binding.adContainer, null)
                    }
                }
                override fun onAdFailed() {}
            },
            lifecycleScope
        )
    }

    /**
     * Picks the report event type by the first-task config price, with a missing config counted as
     * 0: 3,000,001 takes the first branch, and 3,000,000 or less takes the second. It then
     * switches the view to close mode, reloads the banner, completes the task and auto-closes
     * after three seconds.
     */
    override fun setupRewardContent() {
        val config = FirstTaskManager.loadConfig()
        val eventType = if ((config?.price ?: 0) > 3_000_000) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        TaskConfig.getInstance().getServerManager()
            .reportTask(eventType, FirstTaskManager.getCachedConfig())

        binding.closeButton.visible()
        binding.rewardButton.invisible()
        ButtonAnimations.createPulseAnimator(binding.closeButton).start()
        ValueAnimator.ofFloat(0f, rewardAmount / 100f).also { animator ->
            animator.duration = 1500
            val format = FormatPatterns.build("", "", StringBuilder(), "", "", 'f')
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(FormattedTextUpdater(binding.amountText, format))
            animator.start()
        }

        adload.AdManager.getInstance().loadAd(
            1040,
            AppContext.appContext.resources.getDimension(R.dimen.Dkkkk115k5D).toInt(),
            0,
            object: AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    binding.adContainer.visible()
                    activity?.let {
                        adPresenter.show(it, binding.adContainer, null)
                    }
                }

                override fun onAdFailed() {
                }
            },
            lifecycleScope
        )

        // Deferred until the dialog is resumed, so completeTask waits for the user to return from
        // a full-screen ad.
        lifecycleScope.launchWhenResumed {
            TaskConfig.completeTask(true)
        }

        // The tick block is empty, so countdownText is not updated here; when the countdown ends
        // it clicks the close button only if that button is still clickable.
        AppHolder.launchCountdown(3, lifecycleScope, {}) {
            if (binding.closeButton.isClickable) {
                binding.closeButton.performClick()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceRewardV2Binding {
        return DialogNoviceRewardV2Binding.inflate(inflater, container, false)
    }


    override fun onDismiss(dialog: DialogInterface) {
        // super runs first so the base dismissal handling is done before either event is posted.
        super.onDismiss(dialog)
        val placeholder = EmptyPlaceholder()
        // Both events are keyed by their class names, and each call gets 0L as its last argument.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(EmptyPlaceholder::class.java.name, placeholder, 0L)
        val holder = EmptyRewardHolder()
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = EmptyRewardHolder::class.java.name
        BusPoster.postToBus("", "", name, core, name, holder, 0L)
    }

    /**
     * Tracks the load, then waits for the resumed state before the minimum-time check and showing
     * the ad.
     */
    override fun onAdLoaded(adPresenter: AdPresenter) {
        AdReporter.trackAdLoaded(StringDecoder.decode("", ""))
        lifecycleScope.launchWhenResumed {
            // Keep the loading dialog up for at least two seconds after the click
            val currentTime = SystemClock.elapsedRealtime()
            // Clicked at 10,000 ms and loaded at 10,500 ms gives a 1,500 ms delay; a load arriving
            // at 12,500 ms or later shows at once.
            if (currentTime - lastClickTime < 2000) {
                delay(2000 - (currentTime - lastClickTime))
            }
            if (loadingDialog.isAdded) {
                loadingDialog.dismissAllowingStateLoss()
            }
            activity?.let {
                // Passing this sends shown, error and price callbacks to the overrides in this
                // class.
                adPresenter.show(it, binding.rewardAdContainer, this@NoviceRewardDialogV2)
            }
        }
    }

    /**
     * Clears the loading dialog, shows a toast and re-enables the reward button so the user can
     * try again.
     */
    override fun onAdFailed() {
        if (loadingDialog.isAdded) {
            loadingDialog.dismissAllowingStateLoss()
        }
        Toaster.showToast(StringDecoder.decode("", ""))
        binding.rewardButton.isClickable = true
    }

    override fun onAdClicked() {
        // Marks the novice reward as seen before any tracking or follow-up work runs.
        markNoviceRewardSeen()
        AdReporter.trackAdClicked(StringDecoder.decode("", ""))
        if (loadingDialog.isAdded) {
            loadingDialog.dismissAllowingStateLoss()
        }
        binding.countdownText.gone()
        // Runs in lifecycleScope, so the follow-up is dropped if the dialog is destroyed within
        // the ten seconds.
        lifecycleScope.launch {
            delay(10000)
            // The follow-up load runs only when slot 1022 reports ready and, after
            // DeviceInfo.refresh, EnvChecker.isRestricted returns false.
            if (AdManager.getInstance().isAdReadyForSize(1022, 0, 0)) {
                DeviceInfo.instance.refresh()
                if (!EnvChecker.isRestricted()) {
                    AdReporter.trackAdRequest(
                        StringDecoder.decode("", "")
                    )
                    AdManager.getInstance().loadAd(
                        1022,
                        0,
                        0,
                        object : AdLoadCallback {
                            override fun onAdLoaded(adPresenter: AdPresenter) {
                                AdReporter.trackAdLoaded(StringDecoder.decode("", ""))
                                // Uses the activity ActivityTracker currently reports rather than
                                // this dialog's activity, and skips showing when there is none.
                                val activity = ActivityTracker.instance.currentActivity
                                activity?.let {
                                    adPresenter.show(
                                        activity,
                                        binding.rewardAdContainer,
                                        object : AdInteractionListener {
                                            override fun onAdShown() {
                                                AdReporter.trackAdShown(
                                                    StringDecoder.decode("", "")
                                                )
                                            }

                                            override fun onAdClicked() {
                                                AdReporter.trackAdClicked(
                                                    StringDecoder.decode("", "")
                                                )
                                                // Clicking the follow-up ad requests slot 1020, and
                                                // so does a failed follow-up load.
                                                AdManager.getInstance().requestAd(1020)
                                            }

                                            override fun onAdError(adError: AdErrors) {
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
                                                AdReporter.trackAdPriceReported(StringDecoder.decode("", ""))
                                            }

                                        }
                                    )
                                }
                            }

                            override fun onAdFailed() {
                                AdManager.getInstance().requestAd(1020)
                            }
                        },
                        lifecycleScope
                    )
                }
            }
        }

        // Clears and hides the banner once the reward ad is clicked, then requests slots 1040 and
        // 1022 again.
        binding.adContainer.removeAllViews()
        binding.adContainer.gone()

        AppContext.appContext.let {
            AdManager.getInstance().requestAd(
                1040,
                it!!.resources.getDimension(R.dimen.Dkkkk115k5D).toInt(),
                0
            )
        }
        AdManager.getInstance().requestAd(1022)
    }

    override fun onAdShown() {
        AdReporter.trackAdShown(StringDecoder.decode("", ""))
    }

    override fun onAdError(adError: AdErrors) {
        // Lets the user tap again after a display error.
        binding.rewardButton.isClickable = true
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
        AdParamChecks.checkAdParams(
            "", "", uuid, "", "", adId,
            "", "", requestId
        )
        AdReporter.trackAdPriceReported(StringDecoder.decode("", ""))
        // Cached before deliverRewardContent so the reward flow that follows can read it through
        // FirstTaskManager.getCachedConfig, as setupRewardContent does.
        FirstTaskManager.setCachedConfig(
            AdRewardEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime,
            )
        )
        deliverRewardContent()
    }

    companion object {
        /**
         * Stores the flag that rewarded reads; leaving the default gives claim mode.
         */
        fun newInstance(rewarded: Boolean = false) = NoviceRewardDialogV2().apply {
            arguments = Bundle().apply { putBoolean(StringDecoder.decode("", ""), rewarded) }
        }
    }
}
