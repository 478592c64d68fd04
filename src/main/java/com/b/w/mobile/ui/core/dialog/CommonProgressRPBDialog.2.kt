/*
 * Shows a full-screen reward dialog that fades in a dim layer, then runs a countdown that ends by
 * revealing a confirm button and loading a banner into the ad container. Pressing confirm loads an
 * ad with this dialog as its load callback. When it loads, the ad is shown in the layout with this
 * dialog as its event listener, and price reports go to TaskStats under the dialog's task
 * position. A TaskInfo bus event with a matching position hands off to a separate reward dialog
 * through playCoinAnimation, and this dialog then dismisses itself. A coroutine polls window focus
 * to pause and resume the countdown, and cancel posts a NoviceFlag event before closing.
 */
package com.b.w.mobile.ui.core.dialog

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback
import adload.AdManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util3.Toaster
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.createRewardDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogCommonProgressRpBBinding
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import app.state.DeviceInfo
import envcheck.EnvChecker
import app.reward.NoviceFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logger.Logger
import event.AdRewardEvent
import app.config2.TaskCenter as TaskStats
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.task.reward.TaskRewardEvent
import app.tracking.EventTracker
import app.util3.AppContext
import app.util3.gone
import app.util3.visible
import java.util.concurrent.TimeUnit

/**
 * Acts as the load callback for the confirm-button ad and as the event listener of that ad once it
 * is shown in the layout.
 */
class CommonProgressRPBDialog : BaseRPDialog<DialogCommonProgressRpBBinding>(), AdLoadCallback,
    AdEventListener {
    private var firstResume = true

    /** The coin dialog waiting to be shown (cleared once shown). */
    internal var rewardDialog: BaseDialog<*>? = null
    private var shown: Boolean = false
    /**
     * Read by the TaskInfo handler; while it is null, a matching event goes straight to
     * playCoinAnimation with no ad load first.
     */
    private var pendingCoins: Int? = null
    /**
     * Read lazily from the arguments that newInstance writes, with a fallback when there are no
     * arguments or no such key; matched against incoming TaskInfo events and used as the key for
     * TaskStats reports.
     */
    private val taskPosition: String by lazy {
        arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    }
    /**
     * False when no arguments were set; selects the tracking name and is carried in the NoviceFlag
     * event posted on cancel.
     */
    private val novice: Boolean by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    /**
     * Built on first use, which happens at the end of the fade-in in initViews; updateFocus later
     * pauses and resumes this same instance.
     */
    private val countdownInterval: Interval by lazy {
        Interval(4, 1, TimeUnit.SECONDS).apply {
            subscribe {
                // The subscriber gets a tick count and shows 4 minus it, never below zero: ticks
                // 0, 1, 2 and 3 display 4, 3, 2 and 1.
                val v = (4 - it).coerceAtLeast(0).toString()
                val r = v + StringDecoder.decode("", "")
                binding.timerText.text = r
                // From tick 3 on, the timer text is swapped for the title and the confirm button
                // appears; on earlier ticks the button stays hidden.
                if (it >= 3) {
                    binding.countTitleText.text = StringDecoder.decode("", "")
                    binding.timerText.gone()
                    binding.confirmButton.visible()
                    loadRewardAd()
                } else binding.confirmButton.gone()
            }.finish {
                binding.confirmButton.visible()
                loadRewardAd()
            }
        }
    }

    /**
     * Match-parent width together with match-parent height makes the dialog cover the screen under
     * the 0.9 dim.
     */
    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * This base name gets a suffix for each click, view, load, tap and fill event logged below.
     */
    override fun getTrackingName(): String {
        return StringDecoder.decode(if (novice) "" else "", "")
    }

    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun initViews() {
        shown = true

        dialog?.window?.setType(99)
        observeWithdrawItems()

        // Waits until the dialog is resumed, then fades the dim view from 0.1 to 1 alpha over 300
        // ms.
        lifecycleScope.launchWhenResumed {
            binding.dimView.visible()
            ValueAnimator.ofFloat(0.1f, 1f).apply {
                duration = 300
                addUpdateListener {
                    binding.dimView.alpha = animatedValue as Float
                }
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {
                    }

                    // The content layout and the countdown start only after the fade ends, so the
                    // timer never runs while the layout is hidden.
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        binding.layout.visible()
                        countdownInterval.start()
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {
                    }

                })
                start()
            }
        }


        // 预加载广告
        AdManager.getInstance().preloadAd(2000)

        // Outside touches and back presses cannot close the dialog, so only the two buttons or a
        // reward handoff end it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.confirmButton.setOnClickListener {
            confirmAction(it)
        }
        binding.cancelButton.setOnClickListener {
            cancelAction(it)
        }
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                TaskRewardEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { _: TaskRewardEvent ->
                lifecycleScope.launch { }
            }
        // TaskInfo events for other task positions are ignored.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                TaskInfo::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { p: TaskInfo ->
                lifecycleScope.launch { }
                if (p.taskPosition != taskPosition) return@observeEvent
                val coins = pendingCoins
                // If pendingCoins is set and AdManager reports an ad ready for that size, the coin
                // animation waits for that load and does not play if the load fails; in every
                // other case it plays at once.
                if (coins != null && AdManager.getInstance()
                        .isAdReadyForSize(coins, 0, 0)
                )
                    AdManager.getInstance().loadAd(
                        coins,
                        callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                playCoinAnimation(p.taskRewardValue)
                            }

                            override fun onAdFailed() {}
                        }, scope = lifecycleScope
                    )
                else playCoinAnimation(p.taskRewardValue)
            }
        // repeatOnLifecycle runs the focus watcher while the lifecycle is at least CREATED and
        // cancels it when the dialog is destroyed.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                watchWindowFocus()
            }
        }
    }

    /**
     * 确认按钮事件
     */
    private fun confirmAction(v: View) {
        // Disabling the button stops repeated taps from starting several ad loads.
        v.isClickable = false
        dismissActivityDialog()
        EventTracker.logClick(
            getTrackingName() + StringDecoder.decode("", "")
        )
        EventTracker.logView(getTrackingName() + StringDecoder.decode("", ""))
        // Because the dialog itself is the callback, the result arrives in onAdLoaded or
        // onAdFailed below.
        AdManager.getInstance().loadAd(2000, callback = this, scope = lifecycleScope)
    }

    /**
     * 取消按钮事件
     */
    private fun cancelAction(v: View) {
        EventTracker.logClick(
            getTrackingName() + StringDecoder.decode("", "")
        )
        // Hiding the button keeps a second tap from posting another NoviceFlag before the
        // dismissal completes.
        binding.cancelButton.gone()
        val event = NoviceFlag(novice)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(NoviceFlag::class.java.name, event, 0L)
        dismissAllowingStateLoss()
    }

    /**
     * 创建脉冲动画
     */
    private fun createPulseAnimator(vararg views: View): Animator {

        return ValueAnimator.ofFloat(1f, 1.1f).apply {
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                views.forEach { view ->
                    view.scaleX = scale
                    view.scaleY = scale
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    private fun playCoinAnimation(coinNum: Int) {
        // Waits for the resumed state so the fragment manager can show the reward dialog; if there
        // is no activity, nothing is shown but this dialog still notifies and dismisses.
        lifecycleScope.launchWhenResumed {
            val dialog = createRewardDialog(coinNum, taskPosition)
            dialog.setOnRewardListener(rewardListener)
            dialog.setDismissCallback(dismissListener)
            activity?.supportFragmentManager?.let { dialog.show(it, StringDecoder.decode("", "")) }
            notifyActivityDismiss()
            notifyActivityHide()
            dismissAllowingStateLoss()
        }
    }

    /** Whether the window had focus at the last poll. */
    private var windowFocused = true

    /** Polls the window focus every 333 ms; the countdown pauses while another window (an ad) is on top. */
    private suspend fun watchWindowFocus() {
        // Polls every 333 ms for as long as the lifecycle scope stays active.
        delay(333L)
        while (true) {
            val hasWindowFocus = binding.root.hasWindowFocus()
            // Only a change in focus calls updateFocus. For example, an ad window taking focus
            // pauses the countdown once, and regaining focus resumes it once.
            if (windowFocused != hasWindowFocus) {
                updateFocus(hasWindowFocus)
                windowFocused = hasWindowFocus
            }
            delay(333L)
        }
    }

    private fun updateFocus(hasFocus: Boolean) {
        if (hasFocus) {
            Logger.log(StringDecoder.decode("", ""))
            countdownInterval.resume()
        } else {
            Logger.log(StringDecoder.decode("", ""))
            countdownInterval.pause()
        }
    }

    // 加载广告并展示到广告容器
    /** The banner is requested once, though the countdown asks on each of its last ticks and at its end. */
    private var bannerRequested = false

    /**
     * Requests at most one banner for the life of this dialog instance.
     */
    fun loadRewardAd() {
        if (bannerRequested) return
        bannerRequested = true
        // The banner width comes from the ad_width dimension, and the loaded banner is shown in
        // adContainer with no event listener.
        AdManager.getInstance().loadBannerAd(
            1041,
            resources.getDimension(R.dimen.ad_width).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    activity?.let {
                        adFlyweight.show(
                            it,
                            binding.adContainer,
                            null
                        )
                    }
                }

                override fun onAdFailed() {

                }

            }, lifecycleScope
        )
    }

    override fun onAdShown() {
    }

    /**
     * Reached from the confirm-button ad shown in onAdLoaded, since that ad gets this dialog as
     * its listener.
     */
    override fun onAdClicked() {
        EventTracker.logTap(
            getTrackingName() + StringDecoder.decode("", ""),
        )

        AdManager.getInstance().requestAd(
            1041,
            AppContext.appContext.resources.getDimension(R.dimen.ad_width)
                .toInt(), 0
        )

        // Launched in lifecycleScope, so it is cancelled if the dialog is destroyed during the
        // 5000 ms wait; after it, device info is refreshed and slot 1020 is loaded only if
        // EnvChecker does not report a restriction.
        lifecycleScope.launch {
            delay(5000)
            DeviceInfo.instance.refresh()
            if (!EnvChecker.isRestricted()) {
                EventTracker.logView(
                    getTrackingName() + StringDecoder.decode("", ""),
                )
                AdManager.getInstance().loadAd(
                    1020,
                    callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                        }

                        override fun onAdFailed() {
                        }
                    },
                    scope = lifecycleScope
                )
            }
        }
    }

    /**
     * Handles the load started by confirmAction: it notifies the activity, shows the ad inside the
     * layout with this dialog as its listener, and then preloads slot 1020.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyActivityDismiss()
        EventTracker.logLoad(
            getTrackingName() + StringDecoder.decode("", ""),
        )
        activity?.let {
            adFlyweight.show(
                it,
                binding.layout,
                this
            )
        }
        AdManager.getInstance().preloadAd(1020)
    }

    override fun onAdError(adError: AdErrors) {
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    /**
     * Unlike onAdError, a failed load also notifies the activity to dismiss.
     */
    override fun onAdFailed() {
        Toaster.showToast(
            StringDecoder.decode(
                "",
                ""
            )
        )
        notifyActivityDismiss()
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
        // requestId is used only in this check and is not part of the reported event.
        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
        EventTracker.logFill(getTrackingName() + StringDecoder.decode("", ""))
        showHintText(StringDecoder.decode("", ""))
        // The event copies the price report's fields, and taskPosition ties it to the task this
        // dialog was created for.
        TaskStats.reportTask(
            taskPosition,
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

    /**
     * The collection runs in lifecycleScope and stops when the dialog is destroyed.
     */
    private fun observeWithdrawItems() {
        lifecycleScope.launch {
            WithdrawItemDB.getInstance()
                .withdrawItems().collect { }
        }
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogCommonProgressRpBBinding {
        // The binding is inflated without attaching it to the container.
        return DialogCommonProgressRpBBinding.inflate(inflater, container, false)
    }

    /**
     * Runs each time the dialog resumes, but only the first call changes firstResume.
     */
    override fun onResume() {
        super.onResume()
        // 每次 Dialog 重新获取焦点时（如从后台切回、对话框重新显示）都会触发 onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    companion object {

        /**
         * 创建弹窗并写入参数
         * @param taskPosition 任务位置
         * @param novice 是否新手
         */
        fun newInstance(taskPosition: String, novice: Boolean = false): CommonProgressRPBDialog {
            // Writes the same keys that the lazy taskPosition and novice properties read; an
            // instance created without this method falls back to their defaults.
            return CommonProgressRPBDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), taskPosition)
                    putBoolean(StringDecoder.decode("", ""), novice)
                }
            }
        }
    }
}
