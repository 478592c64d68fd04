/*
 * Shows the configured novice amount and lets the claim button load the rewarded slot 2001 under a
 * shared loading dialog. A load failure or a show error leads to onRewardAdFailed, which hides the
 * loading screen and enables the button again, so the user can retry. The paid-impression callback
 * stores its reward event in FirstTaskManager.cachedConfig, and setupRewardContent later reports
 * that same cached event with the task. The price report therefore has to happen before
 * setupRewardContent runs, or the task is reported with whatever event was cached before.
 */
package com.b.w.mobile.ui.core.novice

import event.AdRewardEvent
import adload.AdLoadCallback
import adload.AdManager
import ad.core.AdEventListener
import ad.core.AdPresenter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ads3.FirstTaskManager
import app.config2.TaskConfig
import app.error.AdErrors
import app.lifecycle2.ConfigCache
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster
import com.b.w.mobile.ui.core.createAdLoadingDialog
import com.b.w.mobile.ui.core.databinding.DialogNoviceGRewardBinding
import com.b.w.mobile.ui.core.readRewardScene
import com.b.w.mobile.ui.core.showAccountDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Scene G's reward step, opened from [NoviceGGuideDialog]: shows the novice amount; claiming plays
 * the rewarded slot 2001 under the ad-loading screen, and its paid impression reports the novice
 * task and opens the account screen (as the sibling dialogs do).
 */
class NoviceGRewardDialog : BaseNoviceRewardDialog<DialogNoviceGRewardBinding>() {

    /**
     * Lazy, so every retry shows and dismisses the same loading dialog instance.
     */
    private val loadingDialog by lazy { createAdLoadingDialog() }

    override fun getTrackingName(): String = readRewardScene() + StringDecoder.decode("", "")

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.9f

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceGRewardBinding =
        DialogNoviceGRewardBinding.inflate(inflater, container, false)

    /**
     * The dialog cannot be closed by touch or back; the only way out is the claim flow.
     */
    override fun initViews() {
        setCanceledOnTouchOutside(false)
        isCancelable = false
        val config = ConfigCache.getConfigOrDefault()
        val amount = config.noviceRewardShow
        // config.tokenRate must be non-zero. With amount 1300 and tokenRate 100 the remainder is
        // 0, so the text is "13"; with 1332 it is 32, so the text becomes "13.32".
        val text = if (amount % config.tokenRate == 0) {
            (amount / config.tokenRate).toString()
        } else {
            String.format("%.2f", amount.toFloat() / config.tokenRate)
        }
        binding.amountView.setNumber(text, false)
        binding.claimButton.setOnClickListener {
            // Clicks stay disabled while an ad loads, to avoid a second load; only
            // onRewardAdFailed enables them again.
            it.isClickable = false
            showRewardAd()
        }
    }

    private fun showRewardAd() {
        EventTracker.trackEvent(getTrackingName() + StringDecoder.decode("", ""))
        loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        AdManager.instance.loadAd(2001, listener = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                // When the dialog is no longer attached, the loaded ad is not shown.
                val activity = activity ?: return
                adFlyweight.show(activity, binding.adContainer, rewardListener)
            }

            // A failed load takes the same path as a show error below.
            override fun onAdFailed() = onRewardAdFailed()
        }, scope = lifecycleScope)
    }

    private fun onRewardAdFailed() {
        // Allowing state loss because ad callbacks can arrive after the activity saved its state.
        loadingDialog.dismissAllowingStateLoss()
        Toaster.showToast(StringDecoder.decode("", ""))
        binding.claimButton.isClickable = true
    }

    private val rewardListener = object : AdEventListener {
        override fun onAdShown() {
            // The loading screen is closed only once the ad is actually visible.
            loadingDialog.dismissAllowingStateLoss()
            EventTracker.trackAdShown(getTrackingName() + StringDecoder.decode("", ""))
        }

        override fun onAdClicked() {
            markNoviceRewardSeen()
            EventTracker.trackAdClicked(getTrackingName() + StringDecoder.decode("", ""))
        }

        override fun onAdError(adError: AdErrors) = onRewardAdFailed()

        override fun onAdPriceReported(
            uuid: String, slotId: Int, platformId: Int, adId: String,
            price: Long, adActivityTime: Long, requestId: String
        ) {
            // Caches the reward event so that setupRewardContent can report the task with it.
            FirstTaskManager.cachedConfig = AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime)
            deliverRewardContent()
        }
    }

    override fun setupRewardContent() {
        val firstTask = FirstTaskManager.loadConfig()
        // A first-task price above 3000000 picks the first key; any lower price, or no recorded
        // first task (treated as 0), picks the second.
        val taskKey = if ((firstTask?.price ?: 0) > 3000000) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        TaskConfig.serverTaskManager.reportTask(taskKey, FirstTaskManager.cachedConfig)
        // Adds one watched ad to the stored count.
        FirstTaskManager.updateAdWatchCount(1)
        activity?.showAccountDialog()
        // The dismissal waits 300 ms after the account screen opens; if the dialog is destroyed
        // first, lifecycleScope cancels it.
        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }
}
