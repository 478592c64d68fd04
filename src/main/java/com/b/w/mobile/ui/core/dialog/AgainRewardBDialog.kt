/*
 * Shows a full-screen, non-cancelable reward dialog. It displays a coin amount divided by the
 * configured rate and the progress toward a withdrawal target, and it lets the user watch a
 * rewarded ad. newInstance stores the arguments, and initViews reads them back and chains three
 * animators. The last animator hands off to observeRewardItems and animateRewardProgress. A tap on
 * the watch button fetches an ad with the dialog itself as callback and listener. The price report
 * then files the task and refreshes progress, while a matching TaskInfo bus event replaces
 * coinCount, which onDismiss finally posts.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdEventListener
import ad.core.AdPresenter
import app.tracking.AdReporter
import app.error.AdErrors
import adload.AdLoadCallback
import adload.AdManager
import event.CoinEvent as CoinRewardEvent
import app.config2.TaskCenter as RewardManager
import event.AdRewardEvent
import app.reward.NoviceFlag
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.AppContext
import app.util3.gone
import app.util3.invisible
import app.util3.visible
import app.view.WindowHelper
import app.widget.ColorSpan
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogAgainRewardBBinding
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import api.response.EmptyRewardHolder
import api.response.WalletManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import app.util3.Toaster

/**
 * Implements both AdLoadCallback and AdEventListener so that one object receives the rewarded ad's
 * load result and its display events.
 */
class AgainRewardBDialog : BaseRPDialog<DialogAgainRewardBBinding>(), AdLoadCallback, AdEventListener {
    /**
     * Starts from the arguments and can be overwritten by a matching TaskInfo event. Whatever
     * value it holds at dismissal is what onDismiss posts in the coin event.
     */
    private var coinCount: Int = 0
    /**
     * Key that decides which TaskInfo bus events this dialog reacts to. It is also the position
     * reported with the ad reward.
     */
    private var taskPosition: String = ""

    companion object {
        /**
         * Both argument keys are prefixed with the class name, and initViews must read them with
         * the same strings. A null taskPosition is stored as null and replaced when it is read.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): AgainRewardBDialog {
            return AgainRewardBDialog().apply {
                arguments = Bundle().apply {
                    putInt(AgainRewardBDialog::class.java.name + ".coinNum", coinNum)
                    putString(AgainRewardBDialog::class.java.name + ".taskPosition", taskPosition)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogAgainRewardBBinding.inflate(inflater, container, false)

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        // getInt yields 0 for a missing key, and the elvis operator covers a null arguments
        // bundle, so coinCount is 0 in both cases.
        coinCount = arguments?.getInt(AgainRewardBDialog::class.java.name + ".coinNum") ?: 0
        taskPosition = arguments?.getString(AgainRewardBDialog::class.java.name + ".taskPosition") ?: StringDecoder.decode("", "")
        // Turning off both outside touches and cancelability means only the close button or code
        // can dismiss the dialog.
        setCanceledOnTouchOutside(false)
        isCancelable = false

        // Entrance sequence: fade in the mask, pop the coin layer, then reveal the withdraw progress
        lifecycleScope.launch {
            binding.viewMask.visible()
            // The mask fades from 0.1 to 1 over 300 ms. Each later stage starts in the previous
            // animator's onAnimationEnd, so the three stages never overlap.
            ValueAnimator.ofFloat(0.1f, 1.0f).apply {
                duration = 300
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    binding.viewMask.alpha = alpha
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        lifecycleScope.launch {
                            // Shows coins divided by the configured rate. For example, 5000 coins
                            // at a rate of 1000 shows 5, formatted according to the rate's numeric
                            // type.
                            binding.tvCoinAmount.text =
                                (coinCount / RewardManager.getConfig().getRate()).toString()
                            binding.layerCoin.visible()
                            // With three keyframes and a linear interpolator, the coin layer grows
                            // from 0.75 to 1.1 by 300 ms, then settles to 1.0 at 600 ms.
                            ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f).apply {
                                duration = 600
                                interpolator = LinearInterpolator()
                                addUpdateListener {
                                    val scale = it.animatedValue as Float
                                    binding.layerCoin.scaleX = scale
                                    binding.layerCoin.scaleY = scale
                                }
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        // The withdrawal target and hint are filled in before the
                                        // layout becomes visible, so the fade-in below never shows
                                        // empty text.
                                        observeRewardItems()
                                        binding.layoutWithdraw.visible()
                                        // The close button and the withdrawal widgets fade
                                        // together from 0.3 to 1 in 150 ms. Only after that does
                                        // the progress bar start filling.
                                        ValueAnimator.ofFloat(0.3f, 1.0f).apply {
                                            duration = 150
                                            addUpdateListener {
                                                val alpha = it.animatedValue as Float
                                                binding.ivClose.alpha = alpha
                                                binding.viewWithdrawBg.alpha = alpha
                                                binding.tvWithdrawHint.alpha = alpha
                                                binding.progressWithdraw.alpha = alpha
                                                binding.viewProgressLabel.alpha = alpha
                                                binding.tvWithdrawTarget.alpha = alpha
                                            }
                                            addListener(object : Animator.AnimatorListener {
                                                override fun onAnimationStart(animation: Animator) {
                                                }

                                                override fun onAnimationEnd(animation: Animator) {
                                                    animateRewardProgress()
                                                }

                                                override fun onAnimationCancel(animation: Animator) {
                                                }

                                                override fun onAnimationRepeat(animation: Animator) {
                                                }
                                            })
                                            start()
                                        }
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                    }
                                })
                                start()
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }
        }

        // Preloading starts as soon as the views are set up, before any tap on the watch button.
        AdManager.getInstance().preloadAd(2000)
        var lastClickTime = 0L
        binding.btnWatchVideo.setOnClickListener {
            // Ignore repeated taps within 700 ms
            if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
                // lastClickTime is a local variable captured by the listener, so the debounce
                // state belongs to this single click listener.
                lastClickTime = SystemClock.elapsedRealtime()
                dismissActivityDialog()
                // The dialog passes itself as the callback, so the result arrives in onAdLoaded,
                // onAdFailed or onAdError below.
                AdManager.getInstance().fetchAdAwait(
                    2000,
                    callback = this,
                    scope = lifecycleScope
                )
            }
        }

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Subscribes on the application-scoped bus under the TaskInfo class name, tied to this
        // dialog's lifecycle at STARTED and dispatched on the main thread.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                TaskInfo::class.java.name,
                Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
            ) { event: TaskInfo ->
                if (event.taskPosition == taskPosition) {
                    notifyActivityHide()
                    hideViewLoading()
                    lifecycleScope.launch {
                        // After a 250 ms pause, the received coins replace coinCount and the shown
                        // amount is recomputed with the same rate division as the entrance.
                        delay(250)
                        coinCount = event.coins
                        binding.tvCoinAmount.text =
                            (coinCount / RewardManager.getConfig().getRate()).toString()
                    }
                }
            }
    }

    /**
     * Loads slot 1041 at the ad_width dimension with a height of 0. The banner container is shown
     * only after a successful load, and it is hidden again on an ad error or once a price is
     * reported.
     */
    fun requestInterstitialAd() {
        AdManager.getInstance().loadAd(
            1041, resources.getDimension(com.b.w.mobile.ui.core.R.dimen.ad_width)
                .toInt(), 0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    binding.flAdContainer.visible()
                    // After the load succeeds, a further request for the same slot is issued,
                    // using the application context's resources for the width.
                    AdManager.getInstance().requestAd(
                        1041,
                        AppContext.appContext.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.ad_width)
                            .toInt(), 0
                    )
                    adFlyweight.show(requireActivity(), binding.flAdContainer, object : AdEventListener {
                        override fun onAdShown() {
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdError(adError: AdErrors) {
                            binding.flAdContainer.gone()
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
                            // Forwards only the uuid, adId and requestId from the callback to the
                            // reporter. Every other argument is an empty string.
                            AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                            binding.flAdContainer.gone()
                        }
                    })
                }

                override fun onAdFailed() {
                }
            },
            lifecycleScope
        )
    }

    /**
     * Each call starts a new collector in lifecycleScope that lives until that scope is cancelled.
     * After an ad reward, this collector therefore runs alongside the one started by the entrance
     * animation.
     */
    fun observeRewardItems() {
        lifecycleScope.launch {
            WithdrawItemDB.getInstance().flow.collect { withdrawItems ->
                val currentItem = withdrawItems.firstOrNull { it.huge }
                if (currentItem != null) {
                    // Integer division of the item's needViewCount by the truncated rate. For
                    // example, 30000 divided by 10000 gives a target of 3.
                    val task = currentItem.needViewCount / RewardManager.getConfig().getRate().toInt()
                    binding.tvWithdrawTarget.text = "$task"
                    val progress = RewardManager.computeRatio(
                        WalletManager.exchangeRate.value
                    )
                    val coins = coinCount
                    RewardManager.getConfig().getRate()
                    // Once the ratio from the wallet's exchange rate reaches the target, a fixed
                    // hint replaces the remaining-amount text.
                    if (progress >= task) {
                        binding.tvWithdrawHint.text = StringDecoder.decode("", "")
                    } else {
                        val spannableString = SpannableString(
                            StringDecoder.decode("", "") +
                                BigDecimal.valueOf(task.toDouble() - progress).setScale(2, RoundingMode.HALF_UP) +
                                StringDecoder.decode("", "") + task + ""
                        )
                        // The colored span runs from offset 2 to the first occurrence of the
                        // decoded text passed to indexOf. The onClick override is empty.
                        spannableString.setSpan(
                            object : ColorSpan(Color.parseColor(StringDecoder.decode("", ""))) {
                                override fun onClick(widget: View) {
                                }
                            },
                            2,
                            spannableString.indexOf(StringDecoder.decode("", "")),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.tvWithdrawHint.text = spannableString
                    }
                    // The bar is reset to 0 and its max set to the target. animateRewardProgress
                    // then fills it from 0 toward the current ratio.
                    binding.progressWithdraw.progress = 0
                    binding.progressWithdraw.max = task
                }
            }
        }
    }

    /**
     * Recomputes the ratio on every emission of the withdraw-item flow and ignores the items
     * themselves. Each emission restarts the fill from 0.
     */
    fun animateRewardProgress() {
        lifecycleScope.launch {
            WithdrawItemDB.getInstance().flow.collect { withdrawItems ->
                val progress = RewardManager.computeRatio(
                    WalletManager.exchangeRate.value
                )

                binding.progressWithdraw.progress = 0
                // The ratio is truncated to an Int before animating. For example, 2.9 animates to
                // 2 over 1000 ms, decelerating toward the end.
                ValueAnimator.ofInt(0, progress.toInt()).apply {
                    duration = 1000
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animation ->
                        val animatedProgress = animation.animatedValue as Int
                        binding.progressWithdraw.progress = animatedProgress
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The guide view appears only after the fill completes. onAdLoaded
                            // makes it invisible again while an ad is shown.
                            binding.ivGuide.visible()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
            }
        }
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // INVISIBLE keeps the guide's layout space, so the content does not shift while the ad
        // plays inside clContent.
        hideViewLoading()
        binding.ivGuide.invisible()
        // Passing this as the listener routes the shown ad's events to onAdShown, onAdClicked,
        // onAdError and onAdPriceReported in this class.
        adFlyweight.show(requireActivity(), binding.clContent, this)
    }

    override fun onAdError(adError: AdErrors) {
        // An error while showing and a failure to load both show a toast and clear the loading
        // view.
        Toaster.showToast(StringDecoder.decode("", ""))
        hideViewLoading()
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        hideViewLoading()
    }


    /**
     * The price report is the point where this dialog treats the ad as completed. It shows a hint,
     * reports the task under taskPosition with the ad's identifiers and price, and refreshes the
     * target text and progress.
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
        // The report is keyed by taskPosition, which is also the value the TaskInfo observer
        // compares against.
        RewardManager.reportTask(
            taskPosition,
            AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        observeRewardItems()
        animateRewardProgress()
    }


    override fun onAdShown() {
    }

    override fun onAdClicked() {
        // A click on the rewarded ad triggers a request for slot 1040 at the ad_width dimension.
        AdManager.getInstance().requestAd(
            1040, resources.getDimension(com.b.w.mobile.ui.core.R.dimen.ad_width)
                .toInt(), 0
        )
    }

    /**
     * Every dismissal through this method, including the close button, first shrinks the content
     * to nothing. Only then does it call the base dismissal.
     */
    override fun dismissAllowingStateLoss() {
        // An INVISIBLE view receives no clicks, so the close button cannot start a second shrink
        // animation while this one runs.
        binding.ivClose.invisible()
        ValueAnimator.ofFloat(1.0f, 0f).apply {
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.clContent.scaleX = scale
                binding.clContent.scaleY = scale
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The qualified super call reaches the base implementation. Calling
                    // dismissAllowingStateLoss without it would re-enter this override and restart
                    // the animation.
                    super@AgainRewardBDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The reward listener is optional, and the safe call skips it when none is set.
        rewardListener?.onReward()
        // The coin event carries coinCount as it stands now, which may be the amount from a
        // TaskInfo event rather than the original argument.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .post(CoinRewardEvent::class.java.name, CoinRewardEvent(coinCount), 0)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .post(EmptyRewardHolder::class.java.name, EmptyRewardHolder(), 0)
        // The three posts go out before super.onDismiss, so subscribers receive them as part of
        // the dismissal.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .post(NoviceFlag::class.java.name, NoviceFlag(false), 0)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Fullscreen mode is applied again every time the dialog resumes, not only when it is
        // first shown.
        WindowHelper.setFullscreen(requireActivity(), true)
    }


}
