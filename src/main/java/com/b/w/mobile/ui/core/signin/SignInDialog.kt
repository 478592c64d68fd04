/*
 * Shows a sign-in dialog with a four-column grid of days and a day count read from RewardPrefs,
 * and lets the user add one day by watching a rewarded ad. initViews sets up the grid, picks the
 * ad icon state from whether today is already recorded, subscribes to TaskInfo bus events and
 * loads a separate ad into adContainer. A tap on the icon runs signIn, then showRewardAd, and then
 * incrementSignCount once an ad reports its price or fails to load. A matching TaskInfo event
 * closes this dialog after a toast and opens SignBonusDialog with the reward value.
 */
package com.b.w.mobile.ui.core.signin

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback
import adload.AdManager
import event.AdRewardEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogSignBinding
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.reward2.RewardPrefs
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.config2.TaskCenter as TaskTracker
import app.util3.Toaster
import app.util3.AppUtils
import app.util3.gone
import app.util3.visible

/** 签到 Dialog。 */
class SignInDialog : BaseDialog<DialogSignBinding>() {

    /**
     * The factory takes no arguments; initViews reads all displayed state from RewardPrefs.
     */
    companion object {
        @JvmStatic
        fun newInstance(): SignInDialog = SignInDialog()
    }

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    /**
     * Lazy because requireContext only works once the fragment is attached; initViews is the first
     * to use it.
     */
    private val adapter: SignInAdapter by lazy {
        SignInAdapter(requireContext())
    }

    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), 4)
    }

    /**
     * Read once on first access; later writes to RewardPrefs do not change this cached value.
     */
    private val adEnabled: Boolean by lazy {
        RewardPrefs.isRecordedToday
    }

    override fun initViews() {
        // 使用应用窗口层级 98
        dialog?.window?.setType(98)

        // Position 4 spans two of the four columns. Positions 0 to 3 fill the first row, and item
        // 4 takes half of the second row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 4) 2 else 1
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

        // This button only closes the dialog; the count changes only through the ad path.
        binding.signButton.setOnClickListener { dismiss() }

        // If today is recorded, the icon shows the done state and has no listener; otherwise taps
        // go to signIn.
        if (adEnabled) {
            binding.adIcon.setImageResource(R.drawable.ic_sign_done)
            binding.adIcon.setOnClickListener(null)
        } else {
            binding.adIcon.setImageResource(R.drawable.ic_sign_watch_ad)
            binding.adIcon.setOnClickListener {
                // signIn clears isClickable while an ad is pending, and only onAdError restores
                // it, so this check ignores repeated taps during that time.
                if (it.isClickable) {
                    signIn()
                }
            }
        }

        // For example, a stored count of 3 highlights day 3 and places 3 between the two decoded
        // text parts.
        val count = RewardPrefs.count
        adapter.setSelectedDay(count)
        binding.daysText.text = StringDecoder.decode("", "") + count + StringDecoder.decode("", "")

        // 注册任务通知，监听任务完成事件
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .subscribe(
                this,
                TaskInfo::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false,
            ) { taskInfo: TaskInfo ->
                if (taskInfo.taskPosition == StringDecoder.decode("", "")) {
                    // Events whose taskPosition does not equal the decoded key are ignored.
                    Toaster.showToast(StringDecoder.decode("", ""))
                    // Waits 2000 ms so the toast can be seen. It then dismisses with state loss
                    // allowed and shows the bonus dialog with the event's reward value.
                    lifecycleScope.launch {
                        delay(2000)
                        dismissAllowingStateLoss()
                        showRewardDialog(taskInfo.taskRewardValue)
                    }
                }
            }

        loadSignAd()
    }

    /**
     * Uses parentFragmentManager so the bonus dialog is shown in the same manager that held this
     * dialog.
     */
    private fun showRewardDialog(reward: Int) {
        SignBonusDialog.newInstanceWithReward(reward)
            .show(parentFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * When adEnabled is true, only a toast is shown. Otherwise the icon is disabled before the ad
     * flow starts, which blocks a second ad request.
     */
    private fun signIn() {
        if (adEnabled) {
            Toaster.showToast(StringDecoder.decode("", ""))
        } else {
            binding.adIcon.isClickable = false
            showRewardAd {
                incrementSignCount()
            }
        }
    }

    /**
     * Guards callbacks that arrive late: they return false once the activity is gone or this
     * fragment is being removed or detached, because onSuccess and show both touch binding.
     */
    private fun isSafeToShow(): Boolean {
        if (AppUtils.isActivityGone(activity)) return false
        return !isRemoving && !isDetached
    }

    /**
     * Requests slot 1041 at the pixel width from sign_ad_width. The request is tied to
     * lifecycleScope, and a failure leaves the sign-in flow unaffected.
     */
    private fun loadSignAd() {
        val flowWidth = resources.getDimension(R.dimen.sign_ad_width).toInt()
        AdManager.getInstanceLazy().loadAd(
            1041,
            flowWidth,
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    if (AppUtils.isActivityGone(requireActivity())) return
                    if (isDetached || isRemoving) return

                    // The container is made visible only after the checks pass; onAdError and
                    // onAdPriceReported both hide it again.
                    binding.adContainer.visible()
                    adFlyweight.show(
                        requireActivity(),
                        binding.adContainer,
                        object : AdEventListener {
                            override fun onAdShown() {
                            }

                            override fun onAdClicked() {
                            }

                            override fun onAdError(adError: AdErrors) {
                                binding.adContainer.gone()
                            }

                            override fun onAdPriceReported(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String,
                            ) {
                                AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                                binding.adContainer.gone()
                            }
                        },
                    )
                }

                override fun onAdFailed() {
                    // 广告加载失败不影响签到功能
                }
            },
            lifecycleScope,
        )
    }

    /**
     * dismissActivityDialog runs before the request, and notifyActivityDismiss runs 300 ms after
     * either load outcome.
     */
    private fun showRewardAd(onSuccess: () -> Unit) {
        dismissActivityDialog()

        val adEventListener = object : AdEventListener {
            override fun onAdShown() {
            }

            override fun onAdClicked() {
            }

            // This is the only place that re-enables adIcon; after a success the icon stays
            // disabled.
            override fun onAdError(adError: AdErrors) {
                binding.adIcon.isClickable = true
            }

            override fun onAdPriceReported(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String,
            ) {
                // The price report counts as completion: the task is reported with an
                // AdRewardEvent built from the callback values, even if the dialog has closed.
                // onSuccess then runs only if the dialog is still safe to touch.
                AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                TaskTracker.reportTask(
                    StringDecoder.decode("", ""),
                    AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime),
                )
                if (isSafeToShow()) {
                    onSuccess()
                }
            }
        }

        // Slot 2000 is rendered into rewardContainer with adEventListener.
        AdManager.getInstanceLazy().loadAd(
            2000,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    lifecycleScope.launch {
                        delay(300)
                        notifyActivityDismiss()
                    }
                    // If the dialog is not safe, the ad is not shown and adIcon stays
                    // non-clickable.
                    if (isSafeToShow()) {
                        adFlyweight.show(
                            requireActivity(),
                            binding.rewardContainer,
                            adEventListener,
                        )
                    }
                }

                // A failed load still calls onSuccess, so the count goes up without an ad as long
                // as the fragment is safe.
                override fun onAdFailed() {
                    lifecycleScope.launch {
                        delay(300)
                        notifyActivityDismiss()
                    }
                    if (isSafeToShow()) {
                        onSuccess()
                    }
                }
            },
            scope = lifecycleScope,
        )
    }

    /**
     * For example, a stored count of 5 becomes 6 and is saved with a fresh time, and the adapter
     * and text then show day 6. The icon and adEnabled are left as they were.
     */
    private fun incrementSignCount() {
        val prefs = RewardPrefs
        val newCount = prefs.count + 1
        prefs.setCount(newCount)
        prefs.saveTime()
        adapter.setSelectedDay(newCount)
        binding.daysText.text = StringDecoder.decode("", "") + newCount + StringDecoder.decode("", "")
    }

    /**
     * attachToParent is false, so the dialog attaches the root view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogSignBinding {
        return DialogSignBinding.inflate(inflater, container, false)
    }
}
