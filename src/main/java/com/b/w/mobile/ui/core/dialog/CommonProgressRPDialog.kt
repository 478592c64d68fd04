/*
 * Shows a full-screen, non-cancelable dialog for one rewarded task and drives the ad flow around
 * it. The confirm button fetches a rewarded ad for slot 2000 with the dialog as listener; the ad's
 * price callback records the reward and reports the task. A later TaskRewardEvent for the same
 * task position then opens the coin dialog. Two timers reveal the close button: a 3.5-second
 * coroutine delay and a lazily built Interval that ad-showing events pause. Dismissal posts
 * ProgressDialogDismissEvent on the application-scoped bus.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdPresenter
import ad.core.AdParamChecks
import ad.core.AdEventListener as AdShowListener
import app.error.AdErrors
import adload.AdLoadCallback as AdLoadListener
import adload.AdManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.animation.ButtonAnimations
import busevent.AdShowingEvent
import app.task.reward.TaskRewardEvent
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogCommonProgressRpBinding
import counter.AdShowCounter
import app.strings.StringDecoder
import app.util3.Toaster
import event.ProgressDialogDismissEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.context.AppLogger
import event.AdRewardEvent as AdRewardRecord
import app.config2.TaskCenter as TaskReporter
import app.tracking.EventTracker
import app.util3.AppContext
import app.util3.gone
import app.util3.visible

/**
 * 通用激励任务弹窗
 */

class CommonProgressRPDialog : BaseRPDialog<DialogCommonProgressRpBinding>(), AdLoadListener,
    AdShowListener {

    companion object {
        /**
         * The task position and novice flag travel in the arguments bundle and are read back
         * lazily by taskPosition and isNovice. An instance built without this factory has no
         * arguments, so those fall back to their defaults.
         */
        fun newInstance(taskPosition: String,novice: Boolean = false): CommonProgressRPDialog {
            val dialog = CommonProgressRPDialog()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), taskPosition)
            bundle.putBoolean(StringDecoder.decode("", ""), novice)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Set true at the start of initViews and false when a reward arrives or the coin dialog is
     * queued; the lifecycle block at the end of initViews reads it to resume or pause the
     * countdown.
     */
    internal var dialogShown = false
    /**
     * When non-null and AdManager holds an ad for this slot, a matching TaskRewardEvent shows that
     * ad before the coin dialog; while null, the coin dialog is shown directly.
     */
    private var pendingSlotId: Int? = null

    private val taskPosition by lazy {
        arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    }


    private val isNovice by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    /**
     * Built on the first updateCountdown call, with arguments 4 and 1 in seconds; its finish
     * callback makes the close button visible, a second route besides the delay in initViews.
     */
    private val countdown by lazy {
        Interval(4L, 1L, TimeUnit.SECONDS)
            .subscribe {
            }
            .finish {
                binding.ivClose.visible()
            }
    }


    private var firstResume = true

    /** The coin dialog waiting to be shown (cleared once shown). */
    internal var pendingDialog: BaseDialog<*>? = null

    /**
     * Renames the JVM method so it stays apart from the accessor generated for the private
     * isNovice property.
     */
    @JvmName("isNoviceDialog")
    fun isNovice(): Boolean = isNovice

    /** Shows the coin dialog for the rewarded task (for the reward-ad listener). */
    internal fun showCoinRewardStatic(coinNum: Int) = showCoinAnimation(coinNum)

    /**
     * launchWhenResumed holds the work until the dialog is resumed, so a reward that arrives while
     * a full-screen ad covers it shows its coins only after the user returns.
     */
    private fun showCoinAnimation(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            dialogShown = false
            CoinRewardRunnable(coinNum, this@CommonProgressRPDialog).run()
        }
    }

    /**
     * Only updateCountdown starts or pauses the Interval, and the first call creates it.
     */
    internal fun updateCountdown(showing: Boolean) {
        if (showing) {
                AppLogger.instance.log(StringDecoder.decode("", ""))
                countdown.resume()
        } else {
            AppLogger.instance.log(StringDecoder.decode("", ""))
            countdown.pause()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonProgressRpBinding {
        return DialogCommonProgressRpBinding.inflate(inflater, container, false)
    }

    /**
     * No dim and match-parent size make the dialog cover the whole window.
     */
    override fun getDimAmount(): Float =
        0f
    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Its result prefixes every EventTracker name posted below, so novice and normal dialogs are
     * tracked apart.
     */
    override fun getTrackingName(): String =
        StringDecoder.decode(if (isNovice) "" else "", "")


    /**
     * Posted with a zero delay on the application-scoped bus, so observers outside this fragment
     * learn of the dismissal and whether it was the novice variant.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val dismissEvent = ProgressDialogDismissEvent(isNovice)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).post(
            ProgressDialogDismissEvent::class.java.name,dismissEvent, 0L)
    }

    /**
     * Preloads slots 2000 and 1020 up front; 2000 is the one the confirm button later fetches.
     */
    override fun initViews() {
        dialogShown = true
        dialog?.window?.setType(99)
        AdManager.getInstance().requestAd(2000)
        AdManager.getInstance()
            .requestAd(1020)
        // Both flags off leave the confirm and close buttons as the only ways out.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        val pulseBtnAnim = ButtonAnimations.createPulseAnimator(binding.btnConfirm)
        val handAnim = ButtonAnimations.createHandWaveAnimator(binding.handTop, binding.handBottom)
        val showAnim = ButtonAnimations.createDialogShowAnimator(binding.flContent)
        // The pulse and hand animations start only once the show animation ends.
        showAnim.addListener(AnimatorListener(pulseBtnAnim, handAnim))
        showAnim.start()

        // The close button only appears after a short delay
        lifecycleScope.launch {
            delay(3500)
            binding.ivClose.visible()
        }

        // The banner for slot 1041 is sized from a dimension resource and shown in adView; on
        // failure the area simply stays empty.
        AdManager.getInstance().loadAd(
            1041,
            resources.getDimension(R.dimen.ad_banner_width).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    activity?.let { adFlyweight.show(it, binding.adView, null) }
                }

                override fun onAdFailed() {
                }
            },
            lifecycleScope
        )
        // Clicks are disabled at once, so repeated taps cannot start more than one fetch; results
        // come back through this dialog's onAdLoaded or onAdFailed.
        binding.btnConfirm.setOnClickListener { view ->
            view.setClickable(false)
            dismissActivityDialog()
            EventTracker.postEvent(getTrackingName() + StringDecoder.decode("", ""))
            EventTracker.recordEvent(getTrackingName() + StringDecoder.decode("", ""))
            AdManager.getInstance()
                .fetchAd(2000, listener = this, lifecycleScope = lifecycleScope)
        }
        binding.ivClose.setOnClickListener {
            EventTracker.postEvent(getTrackingName() + StringDecoder.decode("", ""))
            binding.ivClose.gone()
            dismissAllowingStateLoss()
        }

        // The bar shows the ad-show count against a goal of 5: for example, a count of 3 gives 3 ×
        // 100 / 5 = 60 and the text "3 of 5" in the format string.
        val count =AdShowCounter.adShowCount
        val progress = (count*100)/5
        binding.pbProgress.progress = progress
        binding.tvProgressInfo.text = getString(R.string.boost_progress_format,count,5)
        if (count >= 5) {
            binding.tvMoreBoost.text = StringDecoder.decode("","")
        }else{
            // With a count of 2, more is "3"; the first occurrence of that text in the formatted
            // string gets the count colour, and everything after it up to the end gets the rest
            // colour.
            val more = 0.coerceAtLeast(5 - count).toString()
            val moreInfo = SpannableString(getString(R.string.more_boost_format,more))
            // The count and the rest in their colours (resources: the colours and the delimiters were hidden strings)
            val countEnd = moreInfo.indexOf(more) + more.length
            moreInfo.setSpan(CountColorSpan(requireContext().getColor(R.color.games_boost_count)),moreInfo.indexOf(more),countEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            moreInfo.setSpan(HighlightColorSpan(requireContext().getColor(R.color.games_boost_rest)),countEnd,moreInfo.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvMoreBoost.text = moreInfo
        }

        val immediate = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        // While any ad is showing, the close-button countdown is paused; events are handled only
        // while the dialog is at least STARTED.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this, AdShowingEvent::class.java.name, state, immediate, false
        ) { event: AdShowingEvent ->
            lifecycleScope.launch {
                updateCountdown(false)
            }
        }

        val immediate1 = Dispatchers.Main.immediate
        // Every reward event clears dialogShown, but only one whose taskPosition matches this
        // dialog's goes on to show coins.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this, TaskRewardEvent::class.java.name, state, immediate1, false
        ) { event: TaskRewardEvent ->
            lifecycleScope.launch {
                dialogShown = false
            }
            if (event.taskPosition == taskPosition) {
                if (pendingSlotId != null) {
                    if (AdManager.getInstance().hasAd(pendingSlotId!!, 0, 0)) {
                        AdManager.getInstance().fetchAd(
                            pendingSlotId!!,
                            listener = object : AdLoadListener {
                                override fun onAdLoaded(adFlyweight: AdPresenter) {
                                    activity?.let { adFlyweight.show(it, binding.clRoot, null) }
                                    showCoinAnimation(event.coinNum)
                                }

                                override fun onAdFailed() {
                                    showCoinAnimation(event.coinNum)
                                }
                            },
                            lifecycleScope = lifecycleScope
                        )
                        // Returning here leaves the coins to the ad callbacks, which show them
                        // whether the ad loads or fails, so they appear exactly once.
                        return@observeEvent
                    }
                }
                showCoinAnimation(event.coinNum)
            }
        }

        // The state stays at least CREATED until destruction, so this block runs once and starts
        // or pauses the countdown according to dialogShown.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                updateCountdown(dialogShown)
            }
        }
    }

    /**
     * The rewarded ad is shown over clRoot with this dialog as listener, so its price and click
     * callbacks return to the methods below.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.logAdLoaded(getTrackingName() + StringDecoder.decode("", ""))
        notifyActivityDismiss()
        activity?.let {
            adFlyweight.show(it, binding.clRoot,this)
        }
    }

    override fun onAdError(adError: AdErrors) {
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("",""))
        notifyActivityDismiss()
    }

    /**
     * The price report is treated as the reward point: it tracks the reward, shows a hint, and
     * reports the task with a record built from the callback's values, which leaves out requestId.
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
        EventTracker.logReward(getTrackingName() + StringDecoder.decode("", ""))
        showHintText(StringDecoder.decode("",""))
        TaskReporter.reportTask(taskPosition, AdRewardRecord(uuid,slotId,platformId,adId,price,adActivityTime))
    }

    override fun onAdShown() {
    }

    override fun onAdClicked() {
        EventTracker.logAdClick(getTrackingName() + StringDecoder.decode("", ""))
        // After a click, the banner slot 1041 is reloaded at the reload width read from the
        // application context's resources.
        AdManager.getInstance().reloadAd(1041,AppContext.appContext.resources.getDimension(R.dimen.ad_banner_reload_width).toInt(),0)
    }

    override fun onResume() {
        super.onResume()
        // firstResume flips to false on the first resume and is not read elsewhere in this class.
        if (firstResume) {
            firstResume = false
        }
    }

    /**
     * Chains the idle animations so they start only after the dialog's entry animation has
     * finished.
     */
    class AnimatorListener(
        private val pulseBtnAnim: Animator,
        private val handAnim: AnimatorSet
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            pulseBtnAnim.start()
            handAnim.start()
        }
    }

    /**
     * Changes only the text colour; the count number uses it.
     */
    class CountColorSpan(private val color: Int) : CharacterStyle() {

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.color = color
        }
    }

    /**
     * Same colour-only behaviour as CountColorSpan, applied to the text after the count.
     */
    class HighlightColorSpan(private val color: Int) : CharacterStyle() {

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.color = color
        }
    }
}
