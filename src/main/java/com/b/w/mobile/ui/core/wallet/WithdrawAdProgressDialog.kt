/*
 * Runs a full-screen dialog that counts rewarded ads watched toward a target of 5 before a wallet
 * item can be claimed. initViews parses the item from the arguments and seeds the view model
 * flows. It then collects the count and limit flows while resumed to drive the counter text,
 * progress bar and sound cues. The reward button either finishes by dismissing and handing the
 * item to walletListener, or loads and shows an ad whose reported price triggers a task report and
 * a WithdrawAdWatchedEvent on the FlowBusCore bus. A separate bus subscription to
 * AdCountRefreshEvent re-reads the count from WalletManager, which feeds the count collector
 * again.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import ad.core.AdPresenter
import app.error.AdErrors
import event.AdRewardEvent
import adload.AdLoadCallback
import adload.AdManager
import adsize.AdSizeHelper
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogWithdrawAdProgress2Binding
import event.AdCountRefreshEvent
import app.reward.BusPoster
import kotlinx.coroutines.Dispatchers
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskReporter
import sound.SoundPlayer
import app.strings.StringDecoder.decode
import app.util3.Toaster
import app.tracking.EventTracker
import withdraw.CoinItem
import api.response.WalletManager
import withdraw.WithdrawAdWatchedEvent
import withdraw.parseItem

class WithdrawAdProgressDialog : BaseDialog<DialogWithdrawAdProgress2Binding>() {

    /**
     * Filled in initViews from the fragment arguments and passed unchanged to walletListener once
     * the target is reached.
     */
    var walletItem: CoinItem? = null
    private val viewModel: WithdrawAdProgressViewModel by viewModels()

    /**
     * Lazy, so the player is created on first play; onPause pauses it and onDestroy releases it.
     */
    private val adController: SoundPlayer by lazy {
        SoundPlayer()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogWithdrawAdProgress2Binding {
        return DialogWithdrawAdProgress2Binding.inflate(
            inflater,
            container,
            false
        )
    }

    override
    fun getDimAmount(): Float =
        0.85f

    override
    fun getTrackingName(): String =
        decode("", "")

    override
    fun initViews() {
        // The flows are seeded before the collectors below start, so their first emission already
        // uses the limit of 5 and the stored ad count; the coin falls back to 0 when no item is
        // parsed.
        walletItem = arguments?.getString(decode("", "")).parseItem()
        viewModel.coinFlow.value = walletItem?.coin ?: 0
        viewModel.adCountFlow.value = WalletManager.getAdCount()
        viewModel.adLimitFlow.value = 5
        // Colours only the last two characters of the hint, so the hint string must be at least
        // two characters long or the span start becomes negative.
        val spanAdText = SpannableString(getString(R.string.withdraw_ad_progress_hint))
        spanAdText.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    decode("", "")
                )
            ),
            spanAdText.length - 2,
            spanAdText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.hintText.text = spanAdText
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.rewardButton.setOnClickListener(::onRewardClick)
        // repeatOnLifecycle cancels the collection when the dialog leaves RESUMED and starts it
        // again on the next resume.
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.adCountFlow.collect { adCount ->
                    binding.countText.text = adCount.toString()
                    // Progress is a percentage of the limit: 3 ads of 5 gives 300 / 5 = 60.
                    binding.progressBar.progress =
                        ((adCount * 100f) / viewModel.adLimitFlow.value.toFloat()).toInt()

                    // At or above the limit the completion sound plays and the button text
                    // changes; below it one of two voice clips is played instead.
                    if (adCount >= viewModel.adLimitFlow.value) {
                        adController.play(R.raw.ad_progress_done, 0)
                        binding.rewardButton.text =
                            decode("", "")
                    } else {
                        // The range 1..2 is inclusive, so each clip has an equal chance.
                        val randomEvent = (1..2).random()
                        when (randomEvent) {
                            1 -> {
                                adController.play(R.raw.ad_progress_voice_1, 0)
                            }

                            2 -> {
                                adController.play(R.raw.ad_progress_voice_2, 0)
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Recomputes the bar from the current count, so a change to either flow keeps the
                // bar consistent; the total text reads "/5" with the seeded limit.
                viewModel.adLimitFlow.collect { adLimit ->
                    binding.totalText.text = "/${adLimit}"
                    binding.progressBar.progress =
                        ((viewModel.adCountFlow.value.toFloat()) * 100f / adLimit).toInt()
                }
            }
        }
        // Refresh the watched ad count whenever the bus delivers a refresh event
        val onAdCountRefresh: (AdCountRefreshEvent) -> Unit = {
            viewModel.adCountFlow.value = WalletManager.getAdCount()
            if (viewModel.adCountFlow.value >= viewModel.adLimitFlow.value) {
                Toaster.showToast(decode("", ""))
            } else {
                // The toast embeds the remaining number of ads, e.g. a limit of 5 and a count of 3
                // inserts 2 between the two decoded strings.
                Toaster.showToast(
                    decode("", "") + (viewModel.adLimitFlow.value - viewModel.adCountFlow.value) + decode(
                        "",
                        ""
                    )
                )
            }
        }
        val immediate = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = AdCountRefreshEvent::class.java.name
        // Subscribes with this dialog as lifecycle owner at STARTED on the immediate main
        // dispatcher, so the handler runs only while the dialog is at least started.
        core.observeEvent(this, name, state, immediate, false, onAdCountRefresh)
    }

    private fun onCloseClick(v: View) {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state has
        // been saved.
        dismissAllowingStateLoss()
    }

    private fun onRewardClick(v: View) {
        // The same button either claims the item or starts another ad, depending on whether the
        // count has reached the limit.
        if (viewModel.adCountFlow.value >= viewModel.adLimitFlow.value) {
            dismissAllowingStateLoss()
            // The dialog is dismissed before the item is handed on.
            walletListener?.onWalletItem(walletItem)
        } else {
            EventTracker.logEvent(
                decode("", "")
            )
            dismissActivityDialog()
            val adCallback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // The fragment may be detached by the time the ad loads; with no activity the
                    // loaded ad is not shown.
                    val activity = this@WithdrawAdProgressDialog.activity
                    if (activity != null) {
                        notifyActivityDismiss()
                        adFlyweight.show(
                            activity,
                            binding.rootLayout,
                            object : AdEventListener {
                                override fun onAdShown() {}
                                override fun onAdClicked() {
                                    // A click on the shown ad requests a further ad sized for this
                                    // activity, using the preload dimension.
                                    AdManager.getInstance().requestAd(
                                        1040,
                                        AdSizeHelper.sizeFor(activity),
                                        resources.getDimension(R.dimen.ad_preload_size)
                                            .toInt()
                                    )
                                }

                                override fun onAdError(adError: AdErrors) {
                                    notifyActivityDismiss()
                                    Toaster.showToast(decode("", ""))
                                }

                                // The reward counts as earned when the price is reported. The hint
                                // is shown, the task is reported with an AdRewardEvent built from
                                // the reported fields (requestId is not passed on), and a
                                // WithdrawAdWatchedEvent is posted on the shared bus.
                                override fun onAdPriceReported(
                                    uuid: String,
                                    slotId: Int,
                                    platformId: Int,
                                    adId: String,
                                    price: Long,
                                    adActivityTime: Long,
                                    requestId: String,
                                ) {
                                    showHintText(
                                        decode("", "")
                                    )
                                    TaskReporter.reportTask(
                                        decode("", ""),
                                        AdRewardEvent(
                                            uuid,
                                            slotId,
                                            platformId,
                                            adId,
                                            price,
                                            adActivityTime
                                        )
                                    )
                                    val watchedEvent = WithdrawAdWatchedEvent()
                                    val core = ApplicationScopeViewModelProvider.getViewModel(
                                        FlowBusCore::class.java
                                    )
                                    val name = WithdrawAdWatchedEvent::class.java.name
                                    BusPoster.post("", "", name, core, name, watchedEvent, 0L)
                                }
                            })
                    }
                }

                // A failed load only clears the activity state and shows a toast; the count is
                // left unchanged.
                override fun onAdFailed() {
                    notifyActivityDismiss()
                    Toaster.showToast(decode("", ""))
                }
            }

            // The dialog's lifecycleScope is passed as the load scope together with adCallback.
            AdManager.getInstance().loadAd(
                2000, callback = adCallback, scope = lifecycleScope
            )
        }
    }

    /**
     * Together with getWidth this makes the dialog fill the screen.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the sound player, which must not be used after this.
        adController.release()
    }

    override fun onPause() {
        super.onPause()
        adController.pause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a shown ad.
        notifyActivityDismiss()
    }

}
