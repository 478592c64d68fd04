/*
 * A full-screen dialog that makes a wallet withdrawal wait until the user has watched a set number
 * of ads, with the cap set to five in initViews. It shows the count against that cap and starts an
 * ad each time the action button is pressed below the cap. Once the cap is reached, the button
 * passes the parsed wallet item to the listener. The count and cap live in the view model, and two
 * collectors redraw the label and progress bar whenever either value changes. A TaskInfo bus event
 * reloads the count from WalletManager, and an hourly countdown tied to a stored timestamp can
 * call decrementAdCount when the hour runs out. Nested callback classes hold the dialog so ad
 * events can reach its views.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdManager
import adload.AdLoadCallback as AdRequestListener
import ad.core.AdEventListener
import ad.core.AdPresenter
import ad.core.AdParamChecks
import app.error.AdErrors
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogDefaultWithdrawAdProgressBinding
import adsize.AdSizeHelper
import app.reward.BusPoster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import event.AdRewardEvent
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskStats
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.payload.ServerClock
import app.tracking.EventTracker
import app.util3.AppHolder
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import api.response.EmptyRewardHolder
import api.response.WalletItem
import api.response.WalletManager
import wallet.parseItem

/**
 * Fills the whole screen and reads its item from the arguments in initViews. The binding is only
 * touched from lifecycleScope work and from ad callbacks that hold this dialog.
 */
class DefaultWithdrawAdProgressDialog : BaseDialog<DialogDefaultWithdrawAdProgressBinding>() {

    /**
     * Holds coin, adCount and maxAdCount, which are set through .value and observed with collect.
     */
    private val viewModel: WithdrawAdProgressViewModel by viewModels()

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.85f
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogDefaultWithdrawAdProgressBinding {
        return DialogDefaultWithdrawAdProgressBinding.inflate(inflater, container, false)
    }
    /**
     * Stays null if the argument is absent or parseItem yields nothing. It is still passed to the
     * listener unchanged when the cap is met.
     */
    var withdrawInfo: WalletItem? = null
    override fun initViews() {
        val itemDate = arguments?.getString(StringDecoder.decode("", ""))
        withdrawInfo = parseItem(itemDate)
        // With no item, the coin value falls back to 0.
        viewModel.coin.value = (withdrawInfo?.coin ?: 0)
        viewModel.adCount.value = WalletManager.getAdCount()
        // The countdown's onFinish compares against the literal 5 instead of reading this value.
        viewModel.maxAdCount.value = 5
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnAction.setOnClickListener {
            // Both counts are read at click time. So a count refreshed by the TaskInfo handler
            // below decides whether a click withdraws or starts another ad.
            if (viewModel.adCount.value >= viewModel.maxAdCount.value) {
                dismissAllowingStateLoss()
                listener?.onWalletItem(withdrawInfo)
            } else {
                EventTracker.track(StringDecoder.decode("", ""))
                dismissActivityDialog()
                // AdLoadCallback receives this dialog so it can show the loaded ad inside
                // clContent and post the reward.
                AdManager.instanceLazy.loadAd(2000, listener = AdLoadCallback(this), scope = lifecycleScope)
            }
        }
        // Collection runs only while the dialog is RESUMED. It is cancelled when the dialog pauses
        // and started again on the next resume.
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.adCount.collect(ProgressCountCollectorFlow(this@DefaultWithdrawAdProgressDialog))
            }
        }
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.maxAdCount.collect(MaxCountCollectorFlow(this@DefaultWithdrawAdProgressDialog))
            }
        }
        // The handler runs on the main dispatcher while the dialog is at least STARTED. It reloads
        // the count from WalletManager instead of trusting the view-model value.
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        core.observeEvent(
            this,
            TaskInfo::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskInfo ->
            viewModel.adCount.value = WalletManager.getAdCount()
            if (viewModel.adCount.value >= viewModel.maxAdCount.value) {
                Toaster.showToast(StringDecoder.decode("", ""))
            } else {
                // For example, a cap of 5 and a count of 3 put 2 between the two toast strings.
                val adCount = viewModel.maxAdCount.value - viewModel.adCount.value
                Toaster.showToast(StringDecoder.decode("", "") + adCount + StringDecoder.decode("", ""))
            }
        }


        startCountdown()
        binding.animView.visible()
        binding.animView.playAnim()
        // The native ad in the side container loads two seconds after setup, while the animation
        // plays.
        lifecycleScope.launch {
            delay(2000L)
            loadAd()
        }
    }

    /**
     * Works in milliseconds against ServerClock.elapsedMillis. If the stored timestamp is more
     * than an hour old, the hour restarts from now. The remaining seconds are (timestamp + 3600000
     * − now) / 1000; a timestamp set 20 minutes ago gives (3600000 − 1200000) / 1000 = 2400.
     */
    private fun startCountdown() {
        lifecycleScope.launch {
            // One hour, in milliseconds
            val hour = 3600000
            val lastTimestamp = WalletManager.getLastTimestamp()
            if (lastTimestamp + hour < ServerClock.elapsedMillis()) {
                WalletManager.setLastTimestamp(ServerClock.elapsedMillis())
            }
            var remainingTime =
                ((WalletManager.getLastTimestamp() + hour - ServerClock.elapsedMillis()) / 1000).toInt()
            AppHolder.launchCountdown(remainingTime.toInt(),
                lifecycleScope,
                onTick = {
                    binding.tvCountdown.text = "" + ServerClock.formatDuration(it) + StringDecoder.decode("", "")
                },
                onFinish = {
                    lifecycleScope.launch {
                        // Waits a second and then re-checks the expiry. If the hour has not yet
                        // passed by then, nothing further happens and no new countdown starts.
                        delay(1000L)
                        val expirationTime = WalletManager.getLastTimestamp() + hour
                        if (expirationTime <= ServerClock.elapsedMillis()) {
                            val adCount = WalletManager.getAdCount()
                            if (adCount < 5) {
                                WalletManager.decrementAdCount()
                                // These writes go straight to the views. viewModel.adCount keeps
                                // its old value until the next TaskInfo event reloads it.
                                binding.progressBar.setProgress(0)
                                binding.tvAdCount.text =
                                    "" + WalletManager.getAdCount()
                                binding.tvMaxCount.text = ""
                            }
                            // Stamps the current time before recursing, so the next call to
                            // startCountdown begins a full new hour.
                            WalletManager.setLastTimestamp(ServerClock.elapsedMillis())
                            startCountdown()
                        }
                    }
                }
            )


        }
    }

    /**
     * Requests a native ad for slot 1040 sized from dimension resources. On success it makes the
     * container visible and preloads another native ad before showing this one. On failure the
     * container is left as it was.
     */
    private fun loadAd() {
        AdManager.instanceLazy.loadNativeAd(
            1040,
            resources.getDimension(R.dimen.ad_native_width).toInt(),
            resources.getDimension(R.dimen.ad_native_height).toInt(),
            object : AdRequestListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    binding.flAdContainer.visible()
                    AdManager.instanceLazy.preloadNativeAd(
                        resources.getDimension(R.dimen.ad_preload_width).toInt(),
                        resources.getDimension(R.dimen.ad_preload_height).toInt()
                    )
                    adFlyweight.show(
                        requireActivity(),
                        binding.flAdContainer, AdLoadCallbackSimple(this@DefaultWithdrawAdProgressDialog)
                    )
                }

                override fun onAdFailed() {
                }

            }, lifecycleScope
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return to the dialog after a full-screen ad closes.
        notifyActivityDismiss()
    }

    /**
     * Handles the ad started by the action button. It shows the ad only while the dialog is still
     * attached to an activity; otherwise the loaded ad is dropped.
     */
    class AdLoadCallback(
        private val dialog: DefaultWithdrawAdProgressDialog
    ) : AdRequestListener {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            val activity = dialog.activity
            activity?.let {
                dialog.notifyActivityDismiss()
                adFlyweight.show(
                    it, dialog.binding.clContent, AdLoadCallbackWithDialog(
                        dialog,
                        it
                    )
                )

            }
        }

        override fun onAdFailed() {
            // On a failed load the activity is notified and a toast is shown, and the count stays
            // unchanged.
            dialog.notifyActivityDismiss()
            Toaster.showToast(StringDecoder.decode("", ""))
        }

        /**
         * Follows one shown ad. A click preloads the next slot-1040 ad at the activity's ad width,
         * and a reported price counts as the reward.
         */
        class AdLoadCallbackWithDialog(
            private val dialog: DefaultWithdrawAdProgressDialog,
            private val activity: FragmentActivity,
        ) :
            AdEventListener {

            override fun onAdShown() {
            }

            override fun onAdClicked() {
                AdManager.instanceLazy.preloadAd(
                    1040,
                    AdSizeHelper.getAdWidth(activity),
                    dialog.resources.getDimension(R.dimen.ad_feed_height).toInt()
                )
            }

            override fun onAdError(adError: AdErrors) {
                dialog.notifyActivityDismiss()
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
                // Only uuid, adId and requestId come from the callback; the other parameters are
                // empty literals.
                AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)

                dialog.showHintText(StringDecoder.decode("", ""))
                // Reports the task with an AdRewardEvent built from the callback values. It then
                // posts an EmptyRewardHolder to the application-scope bus, keyed by its class
                // name, with a zero delay argument.
                TaskStats.reportTask(StringDecoder.decode("", ""), AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime))
                val event = EmptyRewardHolder()
                val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                val name = EmptyRewardHolder::class.java.name
                BusPoster.postToBus("", "", name, core, name, event, 0L)
            }
        }
    }
    /**
     * Handles the small native ad in flAdContainer. The container is hidden on error and also once
     * the ad's price is reported.
     */
    private class AdLoadCallbackSimple(private val dialog: DefaultWithdrawAdProgressDialog) : AdEventListener {
        override fun onAdShown() {
        }

        override fun onAdClicked() {
        }

        override fun onAdError(adError: AdErrors) {
            dialog.binding.flAdContainer.gone()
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
            dialog.binding.flAdContainer.gone()
        }
    }

    /**
     * Sets the progress to value × 100 / cap, so 3 of 5 gives 60. A cap of 0 makes the division a
     * float infinity, which toInt turns into Int.MAX_VALUE. Reaching the cap changes the button
     * text and hides the hint.
     */
    private class ProgressCountCollectorFlow(private val dialog: DefaultWithdrawAdProgressDialog) :
        FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            dialog.binding.tvAdCount.text = "" + value
            dialog.binding.progressBar.setProgress((value * 100.0f /
                    dialog.viewModel.maxAdCount.value.toFloat()).toInt())
           if (value >= dialog.viewModel.maxAdCount.value) {
               dialog.binding.tvButtonText.text =
                   StringDecoder.decode("", "")
               dialog.binding.layoutAdHint.gone()
           }
        }

    }
    /**
     * Recomputes the progress with the current count whenever the cap changes. With both values at
     * 0, the float NaN from the division converts to 0.
     */
    private class MaxCountCollectorFlow(private val dialog: DefaultWithdrawAdProgressDialog) :
        FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            dialog.binding.tvMaxCount.text = "/$value"
            dialog.binding.progressBar.setProgress((dialog.viewModel.adCount.value.toFloat() * 100.0f / value).toInt())
        }

    }
}
