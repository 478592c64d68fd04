/*
 * Shows a full-screen dialog that tracks how many ads the user has watched toward a withdrawal,
 * out of a maximum of five. The confirm button either hands the parsed wallet item to
 * walletListener once the count is reached, or loads and shows an ad. A reported ad price files a
 * task report and posts a reward event on the application-wide FlowBusCore. The count itself is
 * re-read from WalletManager only when a TaskInfo event comes back on that bus. Two collectors on
 * the view model's currentCount and maxCount redraw the progress bar, and a chained one-hour
 * countdown keyed to WalletManager.lastTimestamp runs beside them.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import ad.core.AdEventListener as AdShowCallback
import ad.core.checkAdParams
import app.error.AdErrors
import com.b.w.mobile.ui.core.wallet.AdLoadCallback
import adload.AdManager
import adsize.AdSizeHelper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNewWithdrawAdProgressBinding
import event.AdRewardEvent
import app.reward.BusPoster.postToBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import notice.NoticeManager
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ServerManager
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.payload.ServerClock
import app.util3.AppHolder as Countdown
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import api.response.EmptyRewardHolder
import api.response.WalletItem
import api.response.WalletManager
import withdraw.parseItem

class NewWithdrawAdProgressDialog : BaseDialog<DialogNewWithdrawAdProgressBinding>() {

    /**
     * Filled from the fragment arguments in initViews and passed to walletListener when the
     * confirm button is pressed with the count reached; it may be null.
     */
    var withdrawInfo: WalletItem? = null
    private val viewModel by viewModels<WithdrawAdProgressViewModel>()

    override fun getWidth(): Int =
        MATCH_PARENT

    override fun getHeight(): Int =
        MATCH_PARENT

    override fun getDimAmount(): Float =
        0.85f

    override fun onResume() {
        super.onResume()
        notifyActivityDismiss()
    }

    override fun initViews() {
        // The view model values are seeded before the collectors start, so their first emission
        // already shows the stored ad count.
        withdrawInfo = parseItem(arguments?.getString(StringDecoder.decode("", "")))
        viewModel.progress.value = withdrawInfo?.coin ?: 0
        viewModel.currentCount.value = WalletManager.adCount
        // Every comparison and percentage in this class divides by this value, so the target stays
        // at five unless it is set again.
        viewModel.maxCount.value = 5

        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.confirmButton.setOnClickListener {
            // The check uses >=, so a stored count above the maximum is still treated as done.
            if (viewModel.currentCount.value >= viewModel.maxCount.value) {
                dismissAllowingStateLoss()
                walletListener?.onWalletItem(withdrawInfo)
            } else {
                NoticeManager.show(StringDecoder.decode("", ""))
                dismissActivityDialog()
                // Below the target, a notice is shown and an ad is loaded with id 2000, with
                // lifecycleScope passed as the scope.
                AdManager.getInstance().loadAd(2000, callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        activity?.let { activity ->
                            notifyActivityDismiss()
                            adFlyweight.show(activity, binding.adLayout, object : AdShowCallback {
                                override fun onAdShown() {}

                                // A click on the shown ad starts a separate request with id 1040,
                                // sized from the activity and the ad_request_size dimension.
                                override fun onAdClicked() {
                                    AdManager.getInstance()
                                        .requestAd(1040, AdSizeHelper.adSizeFor(activity), resources.getDimension(R.dimen.ad_request_size).toInt())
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
                                    // The count is not changed here; it goes up only after the bus
                                    // delivers a TaskInfo, which the observer below turns into a
                                    // fresh read of WalletManager.adCount.
                                    checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                                    showHintText(StringDecoder.decode("", ""))
                                    ServerManager.reportTask(
                                        StringDecoder.decode("", ""),
                                        AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                                    )
                                    // The event is posted under its class name, which is used both
                                    // as the key and as the type tag.
                                    val rewardEvent = EmptyRewardHolder()
                                    val flowBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                                    val eventName = EmptyRewardHolder::class.java.name
                                    postToBus("", "", eventName, flowBus, eventName, rewardEvent, 0L)
                                }

                                // Both failure paths, a show error here and a load failure below,
                                // undo the activity dialog state and show a toast.
                                override fun onAdError(adError: AdErrors) {
                                    notifyActivityDismiss()
                                    Toaster.showToast(StringDecoder.decode("", ""))
                                }
                            })
                        }
                    }

                    override fun onAdFailed() {
                        notifyActivityDismiss()
                        Toaster.showToast(StringDecoder.decode("", ""))
                    }
                }, scope = lifecycleScope)
            }
        }
        // This runs only while the dialog is resumed. For example, a count of 3 with a maximum of
        // 5 gives 3 * 100 / 5 = 60 percent.
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.currentCount.collect { currentCount ->
                    binding.countText.text = currentCount.toString()
                    binding.progressBar.progress = (currentCount * 100.0f / viewModel.maxCount.value.toFloat()).toInt()
                    if (currentCount >= viewModel.maxCount.value) {
                        binding.statusText.text = StringDecoder.decode("", "")
                        binding.completeView.gone()
                    }
                }
            }
        }

        // The same percentage is recomputed here, so the bar stays right whichever of the two
        // values changes.
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.maxCount.collect {
                    binding.maxLabel.text = "/$it"
                    binding.progressBar.progress = ((viewModel.currentCount.value.toFloat() * 100.0f) / it.toFloat()).toInt()
                }
            }
        }
        // The observer runs from STARTED on Main.immediate. The toast names the ads still needed,
        // for example 5 - 2 = 3.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this, TaskInfo::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: TaskInfo ->
            viewModel.currentCount.value = WalletManager.adCount
            if (viewModel.currentCount.value >= viewModel.maxCount.value) {
                Toaster.showToast(StringDecoder.decode("", ""))
            } else Toaster.showToast(StringDecoder.decode("", "") + (viewModel.maxCount.value - viewModel.currentCount.value) + StringDecoder.decode("", ""))
        }
        startCountdown()
        binding.progressView.visible()
        binding.progressView.start()
    }

    fun startCountdown() {
        lifecycleScope.launch {
            // A new one-hour window starts once the previous one has run out
            if (WalletManager.lastTimestamp + 1000 * 60 * 60 < ServerClock.elapsedMillis()) {
                WalletManager.setLastTimestamp(ServerClock.elapsedMillis())
            }
            // For example, lastTimestamp 1,000,000 and now 1,600,000 give (4,600,000 - 1,600,000)
            // / 1000 = 3000 seconds left.
            val remainingSeconds = ((WalletManager.lastTimestamp + 1000 * 60 * 60 - ServerClock.elapsedMillis()) / 1000).toInt()
            Countdown.launchCountdown(
                remainingSeconds, lifecycleScope,
                onTick = { seconds -> binding.hourText.text = ServerClock.formatDuration(seconds) + StringDecoder.decode("", "") },
                onFinish = {
                    lifecycleScope.launch {
                        // After one second, a new window is opened only if the old one has really
                        // expired by the server clock.
                        delay(1000)
                        if (WalletManager.lastTimestamp + 1000 * 60 * 60 <= ServerClock.elapsedMillis()) {
                            // The views are written directly here, and viewModel.currentCount is
                            // left unchanged, so the collectors above do not fire.
                            if (WalletManager.adCount < 5) {
                                WalletManager.decrementAdCount()
                                binding.progressBar.progress = 0
                                binding.countText.text = WalletManager.adCount.toString()
                                binding.maxLabel.text = ""
                            }
                            WalletManager.setLastTimestamp(ServerClock.elapsedMillis())
                            // Calling this again starts the next hour's countdown, so windows keep
                            // chaining while lifecycleScope is active.
                            startCountdown()
                        }
                    }
                }
            )
        }
    }

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    /**
     * Passing attachToRoot false returns the inflated root without adding it to the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNewWithdrawAdProgressBinding =
        DialogNewWithdrawAdProgressBinding.inflate(inflater, container, false)
}
