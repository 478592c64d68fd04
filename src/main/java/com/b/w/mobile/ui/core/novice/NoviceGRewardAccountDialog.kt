/*
 * Shows a full-screen novice reward dialog with a configured amount, animates its content in, and
 * lets the user take the reward directly or go through a rewarded ad first. initViews formats the
 * amount, runs an overlay fade followed by a layer scale-up, wires both buttons, and starts a
 * countdown that presses the reward button if it is still clickable. The reward button's first
 * press calls requestRewardAd, which shows the loading dialog and loads ad slot 1020.
 * rewardClaimed becomes true on an ad click or after a 3000 ms fallback, and after that the next
 * press calls claimReward. Ad errors, load failures and price reports each schedule a banner load
 * on slot 1040 after 2000 ms.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdLoadCallback
import adload.AdManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.ads3.EmptyMarker
import app.ads3.EmptyPlaceholder
import app.ads3.FirstTaskManager
import app.animation.ButtonAnimations
import app.config2.TaskCenter as TaskManagerImpl
import app.error.AdErrors
import app.lifecycle2.ConfigCache
import app.payload.ServerClock
import app.reward.BusPoster
import sound.SoundPlayer
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.AppHolder
import app.util3.invisible
import app.util3.visible
import api.response.EmptyRewardHolder
import api.response.WalletManager
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceGRewardAccountBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import java.text.DecimalFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceGRewardAccountDialog : BaseDialog<DialogNoviceGRewardAccountBinding>() {

    /**
     * Single lazy instance shared by requestRewardAd and claimReward, so both show and dismiss the
     * same dialog, and claimReward runs its delayed close-out in this dialog's lifecycleScope.
     */
    private val loadingDialog by lazy {
        NoviceAdLoadingDialog()
    }

    /**
     * Stays false until the ad is clicked or the 3000 ms fallback fires. It decides whether the
     * reward button claims or requests an ad, and it stops an ad that loads late from being shown.
     */
    var rewardClaimed = false

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNoviceGRewardAccountBinding {
        return DialogNoviceGRewardAccountBinding.inflate(inflater, container, false)
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        SoundPlayer.play(R.raw.Af9178fffAf)
        // The amount is treated as hundredths: 500 has no remainder and shows as "5", while 250
        // goes to the else branch.
        val amountWithoutDecimals = ConfigCache.getConfigOrDefault().amount
        if (amountWithoutDecimals % 100 == 0) {
            binding.amountText.text = (amountWithoutDecimals / 100).toString()
        } else {
            // Reads the config a second time and divides by 100f, so 250 becomes 2.5f before
            // DecimalFormat renders it.
            val formattedAmount = ConfigCache.getConfigOrDefault().amount / 100f
            val decimalFormat = DecimalFormat(StringDecoder.decode("", ""))
            binding.amountText.text = decimalFormat.format(formattedAmount)
        }
        // Timing: wait 500 ms, fade the overlay alpha from 0.2 to 1 over 150 ms, then after
        // another 180 ms scale the layer from 0.7 to 1 over 250 ms. The layer reaches full size
        // about 1080 ms after initViews.
        lifecycleScope.launch {
            delay(500)
            binding.overlay.visible()
            ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 150
                addUpdateListener {
                    binding.overlay.alpha = animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Once the overlay has faded in, pop the layer in with a short scale-up
                        lifecycleScope.launch {
                            delay(180)
                            binding.layer.visible()
                            ValueAnimator.ofFloat(0.7f, 1f).apply {
                                duration = 250
                                interpolator = LinearInterpolator()
                                addUpdateListener {
                                    binding.layer.apply {
                                        scaleX = animatedValue as Float
                                        scaleY = animatedValue as Float
                                    }
                                }
                            }.start()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}

                })
            }.start()
        }
        // Claims without the wallet flag and then posts an EmptyMarker on the application-scoped
        // FlowBusCore under its class name, passing 0L as the last argument.
        binding.withdrawButton.setOnClickListener {
            EventTracker.trackClick(getTrackingName() + StringDecoder.decode("", ""))
            claimReward(false)
            val marker = EmptyMarker()
            val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            core.postEvent(EmptyMarker::class.java.name, marker, 0L)
        }
        // On the first press rewardClaimed is false, so the button is made unclickable and an ad
        // is requested. It becomes clickable again only when rewardClaimed is set, and the next
        // press claims with the wallet flag.
        binding.rewardButton.setOnClickListener {
            EventTracker.trackClick(getTrackingName() + StringDecoder.decode("", ""))
            if (rewardClaimed) {
                claimReward(true)
            } else {
                it.isClickable = false
                requestRewardAd()
            }
        }
        // Clicks the reward button automatically when the countdown runs out
        AppHolder.launchCountdown(
            total = 2,
            scope = lifecycleScope,
            onTick = { _ -> },
            onFinish = {
                val button = binding.rewardButton
                if (button.isClickable) {
                    // performClick runs the click listener above, so the first automatic press
                    // starts the ad request. If the user already pressed, the button is
                    // unclickable and the automatic press is skipped.
                    button.performClick()
                }
            }
        )
        // Starts the grow animation on the reward button alongside the entrance animations.
        ButtonAnimations.createGrowAnimator(binding.rewardButton).start()
    }

    /**
     * Hides the whole content layout at once, reports and completes the task, and then shows the
     * loading dialog while the delayed close-out waits.
     */
    private fun claimReward(isWallet: Boolean) {
        binding.rootLayout.invisible()
        // A missing config counts as 0 and gives false. For example, 3000001 selects the first
        // type, while 3000000 selects the second because the comparison is strict.
        val isHighPayment: Boolean =
            (FirstTaskManager.loadConfig()?.value ?: 0) > 3000000
        val type: String = if (isHighPayment) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        // Reports the chosen type together with FirstTaskManager's cached config.
        TaskManagerImpl.getServerManager()
            .reportTask(type, FirstTaskManager.cachedConfig)
        lifecycleScope.launch {
            TaskManagerImpl.completeTask(true)
            WalletManager.setLastTimestamp(ServerClock.elapsedMillis())
        }
        // Launched in the loading dialog's scope because this dialog is dismissed inside the
        // block. After 1500 ms it closes both dialogs and posts an EmptyRewardHolder through
        // BusPoster.
        loadingDialog.lifecycleScope.launch {
            delay(1500)
            loadingDialog.dismissAllowingStateLoss()
            dismissAllowingStateLoss()
            BusPoster.postToBus(
                "",
                "",
                EmptyRewardHolder::class.java.name,
                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java),
                EmptyRewardHolder::class.java.name,
                EmptyRewardHolder(),
                0
            )
            // Only the reward button path passes true, so only that path also posts an
            // EmptyPlaceholder.
            if (isWallet) {
                val placeholder = EmptyPlaceholder()
                val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                core.postEvent(EmptyPlaceholder::class.java.name, placeholder, 0L)
            }
        }
        // Shown after the close-out coroutine is launched, and the coroutine's first step is the
        // 1500 ms delay.
        loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Races two paths that can each set rewardClaimed: a 3000 ms timer and the outcome of the slot
     * 1020 ad.
     */
    private fun requestRewardAd() {
        lifecycleScope.launch {
            loadingDialog.show(
                requireActivity().supportFragmentManager,
                StringDecoder.decode("", "")
            )
            // If an ad click has already set rewardClaimed, this block does nothing. Otherwise the
            // loading dialog is closed and the button is unlocked without an ad.
            delay(3000)
            // Unlock the reward anyway if the ad has not done so by now
            if (!rewardClaimed) {
                loadingDialog.dismissAllowingStateLoss()
                rewardClaimed = true
                binding.rewardButton.isClickable = true
            }
        }
        AdManager.getInstanceLazy().loadAd(
            1020,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    EventTracker.trackAdLoad(getTrackingName() + StringDecoder.decode("", ""))
                    // Preloads another slot 1020 ad as soon as this one has loaded.
                    AdManager.getInstanceLazy().preloadAd(1020)
                    // If the fallback already fired, the loaded ad is not shown.
                    if (!rewardClaimed) {
                        adFlyweight.show(
                            requireActivity(),
                            binding.rootLayout,
                            object : AdEventListener {
                                override fun onAdShown() {
                                    EventTracker.trackAdEvent(getTrackingName() + StringDecoder.decode("", ""))
                                }

                                override fun onAdClicked() {
                                    EventTracker.trackAdEvent(getTrackingName() + StringDecoder.decode("", ""))
                                    // Clicking the ad unlocks the reward in the same way as the
                                    // timer fallback.
                                    rewardClaimed = true
                                    binding.rewardButton.isClickable = true
                                    loadingDialog.dismissAllowingStateLoss()
                                }

                                // On a show error the loading dialog closes, and a banner is tried
                                // 2000 ms later. The reward button stays locked until the fallback
                                // timer fires.
                                override fun onAdError(adError: AdErrors) {
                                    loadingDialog.dismissAllowingStateLoss()
                                    lifecycleScope.launch {
                                        delay(2000)
                                        loadBannerAd()
                                    }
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
                                    // Passes the uuid, adId and requestId from the report, with
                                    // empty strings in the remaining positions.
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
                                    EventTracker.trackAdPrice(getTrackingName() + StringDecoder.decode("", ""))
                                    // A price report also schedules a banner load, so a report
                                    // followed by an error can schedule two loads.
                                    lifecycleScope.launch {
                                        delay(2000)
                                        loadBannerAd()
                                    }
                                }
                            }
                        )
                    }
                }

                // A load failure is handled the same way as a show error: the loading dialog
                // closes and a banner is tried after 2000 ms.
                override fun onAdFailed() {
                    loadingDialog.dismissAllowingStateLoss()
                    lifecycleScope.launch {
                        delay(2000)
                        loadBannerAd()
                    }
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Loads slot 1040, passing a pixel size read from a dimension resource and 0, with callbacks
     * tied to this dialog's lifecycleScope.
     */
    private fun loadBannerAd() {
        EventTracker.trackBannerLoad(getTrackingName() + StringDecoder.decode("", ""))
        AdManager.getInstanceLazy().loadAd(
            1040,
            resources.getDimension(R.dimen.F562ooooFo).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    binding.adCard.visible()
                    // If the dialog is no longer attached to an activity, the banner is neither
                    // shown nor preloaded, although adCard has already been made visible.
                    activity?.let {
                        adFlyweight.show(it, binding.adCard, null)
                        AdManager.getInstanceLazy().preloadAd(
                            1040,
                            resources.getDimension(R.dimen.F562ooooFo).toInt()
                        )
                    }
                }

                // A failed banner load is ignored.
                override fun onAdFailed() {}
            },
            lifecycleScope
        )
    }
}
