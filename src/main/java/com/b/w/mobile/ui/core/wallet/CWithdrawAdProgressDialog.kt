/*
 * Shows a full-screen dialog that counts the ads a user has watched toward a withdrawal target and
 * lets them watch another rewarded ad to move it forward. initViews seeds the view model's coin,
 * progress and max flows, then two lifecycle-bound collectors redraw the counter, bar, sounds and
 * finish text whenever those values change. An app-wide TaskInfo bus event re-reads the count from
 * WalletManager. The action button either shows a loading dialog and loads an ad, or, once the
 * target is met, dismisses and hands the parsed item to walletListener. The inner listener classes
 * chain the ad flow from load to show, click, reward verification and a follow-up interstitial.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdLoadCallback
import adload.AdManager
import adsize.AdSizeHelper
import sound.SoundPlayer
import event.AdRewardEvent
import ad.core.RewardVerifyCallback as AdCompleteListener
import ad.core.AdEventListener
import ad.core.AdPresenter
import ad.core.RewardAdWrapper
import ad.core.checkAdParams as parseAdCheckParams
import app.error.AdErrors
import walletdata.CoinItem
import api.response.EmptyRewardHolder
import api.response.WalletManager
import walletdata.parseItem
import app.ads2.DialogShower
import app.animation.ButtonAnimations
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ServerTaskStats
import envcheck.EnvChecker
import app.lifecycle2.ActivityTracker
import app.reward.BusPoster
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.tracking.EventTracker
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import android.animation.ValueAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createAdLoadingDialog
import com.b.w.mobile.ui.core.databinding.DialogCWithdrawAdProgressBinding
import com.b.w.mobile.ui.core.databinding.LayoutNoviceGTipsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CWithdrawAdProgressDialog : BaseDialog<DialogCWithdrawAdProgressBinding>() {
    private val viewModel: WithdrawAdProgressViewModel by viewModels()
    /**
     * Parsed from the fragment arguments in initViews. Its coin seeds coinFlow, with 0 when it is
     * null, and it is passed to walletListener once the target is reached.
     */
    private var adSlot: CoinItem? = null
    /**
     * Set only by addTipsView. While it is null, ProgressCompleteListener.onVerified does nothing,
     * so the interstitial is loaded only after an ad click has added the tips view.
     */
    private var tipsBinding: LayoutNoviceGTipsBinding? = null

    /**
     * Lazy, so onActionClicked shows one instance and WithdrawLoadCallback dismisses that same
     * instance on both success and failure.
     */
    private val loadingDialog: BaseDialog<*> by lazy {
        createAdLoadingDialog()
    }

    /**
     * Runs from 0 to 100 over 30000 ms once addTipsView starts it, driving the tips bar.
     * onVerified cancels it early.
     */
    private val progressAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100)
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * With max 5 and progress 3 this loads another ad. With progress 5 it dismisses and reports
     * the item instead.
     */
    private fun onActionClicked(view: View) {
        if (viewModel.progressFlow.value < viewModel.maxFlow.value) {

            EventTracker.sendEvent(StringDecoder.decode("", ""))
            val dialog = loadingDialog
            val supportFragmentManager = requireActivity().supportFragmentManager
            DialogShower.show(
                "",
                "",
                supportFragmentManager,
                "",
                "",
                dialog,
                supportFragmentManager
            )

            // The result arrives in WithdrawLoadCallback. The load is tied to lifecycleScope, so
            // it stops with the dialog's lifecycle.
            AdManager.getInstance().loadAdWithTimeout(
                2000,
                callback = WithdrawLoadCallback(),
                scope = lifecycleScope
            )

        } else {
            dismissAllowingStateLoss()
            walletListener?.onWalletItem(adSlot)
        }
    }

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0.85f

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Values are set before the collectors start, so their first redraw already sees the real
     * progress and max.
     */
    override fun initViews() {

        ButtonAnimations.createPulseAnimator(
            binding.actionButton
        ).start()

        // The returned item may be null; later uses go through safe calls.
        adSlot = parseItem(arguments?.getString(StringDecoder.decode("", "")))

        viewModel.coinFlow.value = adSlot?.coin ?: 0

        // Progress is read from the shared ad count rather than kept locally, so it survives
        // reopening the dialog.
        viewModel.progressFlow.value = WalletManager.getAdCount()

        // Number of ads needed before the withdrawal is unlocked
        viewModel.maxFlow.value = 5

        binding.closeButton.setOnClickListener(this::onCloseClicked)

        binding.actionButton.setOnClickListener(this::onActionClicked)

        // repeatOnLifecycle(RESUMED) restarts collection on each resume and stops it on pause.
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.progressFlow.collect {
                    binding.progressCount.text = "$it"
                    // Converts the count to a percentage of the max. For example, 3 of 5 gives 3 *
                    // 100 / 5 = 60.
                    binding.progressBar.progress = (it * 100f / viewModel.maxFlow.value.toFloat()).toInt()
                    // Only counts 1 to 4 play a sound. Zero and counts of 5 or more are silent.
                    when (it) {
                        1 -> SoundPlayer.play(R.raw.progress_1)
                        2 -> SoundPlayer.play(R.raw.progress_2)
                        3 -> SoundPlayer.play(R.raw.progress_3)
                        4 -> SoundPlayer.play(R.raw.progress_4)
                    }
                    // Reaching or passing the max swaps in the finish text and hides doneView.
                    if (it >= viewModel.maxFlow.value) {
                        binding.finishText.text = StringDecoder.decode("", "")
                        binding.doneView.gone()
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Recomputes the bar from the current progress, so a change of the max alone also
                // rescales it. For example, progress 2 with max 5 gives 40.
                viewModel.maxFlow.collect {
                    binding.maxText.text = "/$it"
                    binding.progressBar.progress =
                        (viewModel.progressFlow.value.toFloat() * 100f / it).toInt()
                }
            }
        }

        val immediate = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = TaskInfo::class.java.name
        // Delivered on the main immediate dispatcher while the dialog is at least STARTED. The
        // event's content is ignored and only triggers a re-read of the count.
        core.observeEvent(this, name, state, immediate, false) { _: TaskInfo ->

            viewModel.progressFlow.value = WalletManager.getAdCount()

            if (viewModel.progressFlow.value >= viewModel.maxFlow.value) {
                Toaster.showToast(StringDecoder.decode("", ""))
            } else {
                // Builds the remaining-ads message. For example, max 5 and progress 3 put 2
                // between the two decoded strings.
                val text = StringDecoder.decode("", "") +
                        (viewModel.maxFlow.value - viewModel.progressFlow.value) +
                        StringDecoder.decode("", "")
                Toaster.showToast(text)
            }
        }

        // The spinner is shown while the feed ad loads into adContainer.
        binding.spinner.visible()
        binding.spinner.startSpinning()
        loadFeedAd()
    }

    /**
     * Returns without adding anything when the activity's decor view is not a FrameLayout.
     * runCatching swallows any failure in inflating, adding or animating, so a failure simply
     * leaves no tips view.
     */
    private fun addTipsView(activity: Activity) {
        val container = activity.window.decorView as? FrameLayout ?: return
        runCatching {
            tipsBinding = LayoutNoviceGTipsBinding.inflate(LayoutInflater.from(activity))
            tipsBinding?.root?.apply {
                // The view is a w_640 square, left-aligned and pushed down by w_120.
                val size = activity.resources.getDimension(R.dimen.w_640).toInt()
                val params = FrameLayout.LayoutParams(size, size)
                params.gravity = Gravity.LEFT
                params.topMargin = activity.resources.getDimension(R.dimen.w_120).toInt()
                layoutParams = params
            }
            container.addView(tipsBinding?.root)
            progressAnimator.duration = 30000
            progressAnimator.addUpdateListener {
                updateTipsProgress(it)
            }
            progressAnimator.start()
        }
    }

    private fun updateTipsProgress(animation: ValueAnimator) {
        // The cast holds because the animator was built with ofInt.
        val value = animation.animatedValue as Int
        tipsBinding?.progressBar?.setProgress(value)
    }

    /**
     * Requests slot 1040 at width w_687 with height 0. It is shown only when the host is a
     * FragmentActivity, and failures are ignored.
     */
    private fun loadFeedAd() {
        AdManager.getInstance().loadAd(
            1040,
            resources.getDimension(R.dimen.w_687).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    (activity as? FragmentActivity)?.apply {
                        adFlyweight.showAd(
                            this,
                            binding.adContainer,
                            null
                        )
                    }
                }

                override fun onAdFailed() {
                }
            },
            lifecycleScope
        )
    }

    private fun loadInterstitialAd() {
        lifecycleScope.launch {
            // Device info is refreshed before the restriction check, so the check sees current
            // state. When restricted, no event is logged and no interstitial is requested.
            DeviceInfo.instance.refresh()
            if (!EnvChecker.isRestricted()) {
                EventTracker.logWithDefaults(getTrackingName() + StringDecoder.decode("", ""))
                AdManager.getInstance().loadAdWithTimeout(
                    1020,
                    callback = LoadAdShowListener(),
                    scope = lifecycleScope
                )
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogCWithdrawAdProgressBinding = DialogCWithdrawAdProgressBinding.inflate(
        inflater,
        container,
        false
    )

    override fun onResume() {
        super.onResume()
        notifyActivityDismiss()
    }

    /**
     * Attaches ProgressCompleteListener only to RewardAdWrapper ads, so other ad types never start
     * the tips or interstitial chain.
     */
    private inner class WithdrawLoadCallback : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            // The loading dialog is dismissed before the ad is shown, so it does not stay over the
            // ad.
            loadingDialog.dismissAllowingStateLoss()

            if (adFlyweight is RewardAdWrapper) {
                adFlyweight.setCompleteListener(ProgressCompleteListener())
            }

            (activity as? FragmentActivity)?.apply {
                notifyActivityDismiss()
                adFlyweight.showAd(
                    this,
                    binding.rootLayout,
                    WithdrawShowListener(this)
                )
            }
        }

        override fun onAdFailed() {
            // On failure the dialog stays open with an unchanged count. The user only sees a
            // toast.
            notifyActivityDismiss()
            Toaster.showToast(StringDecoder.decode("", ""))
            loadingDialog.dismissAllowingStateLoss()
        }

    }

    /**
     * Shows the interstitial in whichever activity is currently tracked, not necessarily this
     * dialog's own activity, and ignores failures.
     */
    private inner class LoadAdShowListener : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {

            EventTracker.traceEvent(getTrackingName() + StringDecoder.decode("", ""))
            ActivityTracker.instance.currentActivity?.apply {
                adFlyweight.showAd(this, binding.rootLayout, LoadAdListener())
            }
        }

        override fun onAdFailed() {
        }
    }

    private inner class LoadAdListener : AdEventListener {
        override fun onAdShown() {
            EventTracker.pushEvent(getTrackingName() + StringDecoder.decode("", ""))
        }

        override fun onAdClicked() {
            EventTracker.pushEvent(getTrackingName() + StringDecoder.decode("", ""))
        }

        override fun onAdError(adError: AdErrors) {
        }

        /**
         * Passes only the uuid, adId and requestId from the report to the check, then emits a
         * tracking event.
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
            parseAdCheckParams(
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
            EventTracker.emitEvent(getTrackingName() + StringDecoder.decode("", ""))
        }
    }

    private inner class ProgressCompleteListener : AdCompleteListener {
        override fun onVerified() {
            // The tips view exists only after a click on the rewarded ad, which gates the whole
            // step.
            tipsBinding?.apply {

                progressAnimator.cancel()
                // Setting 100 after the cancel makes the bar show as complete, whatever point the
                // animation had reached.
                tipsBinding?.progressBar?.setProgress(100)
                loadInterstitialAd()
            }
        }
    }

    /**
     * Keeps the activity that showed the ad so the follow-up request can size itself from it.
     */
    private inner class WithdrawShowListener(private val activity: FragmentActivity) : AdEventListener {
        override fun onAdShown() {
        }

        override fun onAdClicked() {

            // Requests another slot 1040 ad, with width from AdSizeHelper and height w_470, before
            // the tips view is added.
            AdManager.getInstance().requestAd(
                1040,
                AdSizeHelper.computeSize(activity),
                resources.getDimension(R.dimen.w_470).toInt()
            )

            EventTracker.pushEvent(getTrackingName() + StringDecoder.decode("", ""))

            // The tips view goes into the currently tracked activity, which may differ from the
            // activity held by this listener.
            ActivityTracker.instance.currentActivity?.apply {
                addTipsView(this)
            }
        }

        override fun onAdError(adError: AdErrors) {

            // On a display error the user gets a toast, and the progress count is left unchanged.
            notifyActivityDismiss()

            Toaster.showToast(StringDecoder.decode("", ""))
        }

        /**
         * Runs the reward bookkeeping in a fixed order: check the params, show a hint, report the
         * task with the reported fields, then post to the bus.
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

            parseAdCheckParams(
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

            showHintText(StringDecoder.decode("", ""))

            // AdRewardEvent carries the report's uuid, slot, platform, ad id, price and activity
            // time unchanged.
            ServerTaskStats.reportTask(
                StringDecoder.decode("", ""),
                AdRewardEvent(
                    uuid,
                    slotId,
                    platformId,
                    adId,
                    price,
                    adActivityTime
                )
            )

            // A fresh empty holder is posted on the application-scoped bus, with its class name
            // passed both as the key and as the type, so app-wide observers of that class are
            // notified.
            val event = EmptyRewardHolder()
            val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            val name = EmptyRewardHolder::class.java.name
            BusPoster.post(
                "",
                "",
                name,
                core,
                name,
                event,
                0L
            )
        }
    }
}
