/*
 * Base class for home-screen fragments that decides, when views are set up, which one startup
 * dialog or ad to show and reacts to app-wide bus events with dialogs, ads or subclass hooks.
 * Window focus is tracked twice, by a focus-change flow and by a once-a-second poll; both share
 * windowFocused and turn changes into resume or pause calls on the ad frame from focusCallback.
 * Subclasses supply focusCallback, onHomeReady, onAwardCompleted and may change
 * isNoviceRewardEnabled, and must call super from initViews. onResume feeds the placeholder bus
 * event back into the observer registered in initViews.
 */
package com.b.w.mob.ui.home

import adload.AdManager
import adload.AdLoadCallback as AdRequestListener
import app.ads2.AdFrameView
import brivelin.BriveLinSettings
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ad.core.AdPresenter
import app.ads2.DialogShower
import app.ads2.DialogShower as RpDialogShower
import app.ads3.EmptyMarker
import app.ads3.EmptyPlaceholder
import app.ads3.FirstTaskManager
import app.config2.DailyTaskTracker
import app.lifecycle2.ActionCallback
import app.payload.ServerClock
import app.reward.NoviceFlag
import app.reward2.RewardPrefs
import app.strings.StringDecoder
import app.util3.windowFocusChanges
import app.util3.truncateToDay
import app.view.WindowHelper
import api.response.FlagValue
import api.response.TaskTag
import api.response.WalletManager
import com.b.w.mob.ui.brivelin.BriveLinActivity
import com.b.w.mob.ui.brivelin.BriveLinGuide0Dialog
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createCommonProgressDialog
import com.b.w.mobile.ui.core.createNoviceRewardDialog
import com.b.w.mobile.ui.core.createSignInDialog
import com.b.w.mobile.ui.core.novice.BaseNoviceRewardDialog
import com.b.w.mobile.ui.core.readRewardStage
import com.b.w.mobile.ui.core.showRewardDialog
import com.b.w.mobile.ui.core.wallet.Reward5RpDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseHomeFragment<VB : ViewBinding> : BaseFragment<VB>() {

    /**
     * Read once, on first access, from the hosting activity's launch intent, so the fragment must
     * be attached by then; null when the extra is absent.
     */
    val sourceTag: String? by lazy {
        requireActivity().intent.getStringExtra(StringDecoder.decode("", ""))
    }

    /**
     * Last focus state acted on, shared by the flow collector and the poller so each only reacts
     * to a change; starting false means the first focused report resumes the ad frame.
     */
    private var windowFocused: Boolean = false

    @CallSuper
    override fun initViews() {
        lifecycleScope.launch {
            // If the activity or its window is null when this runs, nothing is collected and only
            // the poller below tracks focus.
            activity?.window?.decorView?.windowFocusChanges()
                ?.collect {
                    // Repeated equal values are dropped, so true, true, false leads to one resume
                    // and one pause.
                    if (windowFocused != it) {
                        windowFocused = it
                        if (it) {
                            WindowHelper.setFullscreen(requireActivity(), true)
                            focusCallback?.resume()
                        } else {
                            focusCallback?.pause()
                        }
                    }
                }
        }

        // Each subscription is tied to this fragment's lifecycle and delivers on the main thread
        // once the fragment is at least STARTED.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                FlagValue::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false,
            ) { _: FlagValue ->
                showBriveLin()
            }

        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                TaskTag::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false,
            ) { _: TaskTag ->
                AdManager.getInstanceLazy().loadAd(
                    1020,
                    listener = object : AdRequestListener {
                        override fun onAdLoaded(ad: AdPresenter) {
                            AdManager.getInstanceLazy().preloadAd(1020)
                            // Defers the hand-off until RESUMED, so an ad that loads while the
                            // fragment is paused waits instead of showing.
                            lifecycleScope.launchWhenResumed {
                                ad.onAdLoadedResumed(this@BaseHomeFragment)
                            }
                        }

                        override fun onAdFailed() {
                            // ignored
                        }
                    },
                    scope = lifecycleScope,
                )
            }

        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                NoviceFlag::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false,
            ) { aroundShow: NoviceFlag ->
                AdManager.getInstanceLazy().loadAd(
                    1020,
                    listener = object : AdRequestListener {
                        override fun onAdLoaded(ad: AdPresenter) {
                        }

                        override fun onAdFailed() {
                        }
                    },
                    scope = lifecycleScope,
                )

                // When the stored stage matches, the sign-in dialog needs the event's novice flag;
                // for any other stage it shows only if nothing is recorded for today.
                if (readRewardStage() == StringDecoder.decode("", "")) {
                    if (aroundShow.novice) {
                        val dialog = createSignInDialog()
                        DialogShower.show("", "", childFragmentManager, "", "", dialog, childFragmentManager)
                    }
                } else if (!RewardPrefs.isRecordedToday) {
                    val dialog = createSignInDialog()
                    DialogShower.show("", "", childFragmentManager, "", "", dialog, childFragmentManager)
                }
            }

        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                EmptyPlaceholder::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false,
            ) { _: EmptyPlaceholder ->
                lifecycleScope.launchWhenResumed {
                    this@BaseHomeFragment.onPlaceholderResumed()
                }
            }

        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                EmptyMarker::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false,
            ) { _: EmptyMarker ->
                lifecycleScope.launchWhenResumed {
                    this@BaseHomeFragment.onMarkerResumed()
                }
            }

        // TextUtils.isEmpty treats a null and an empty sourceTag alike, so this progress dialog
        // and its ad show only on a launch without the extra and with novice reward off.
        if (!DailyTaskTracker.isNoviceRewardEnabled() && TextUtils.isEmpty(sourceTag)) {
            val dialog = createCommonProgressDialog(
                StringDecoder.decode("", ""),
                DailyTaskTracker.isNoviceRewardEnabled()
            )
            RpDialogShower.show("", "", childFragmentManager, "", "", dialog, childFragmentManager)
            AdManager.getInstanceLazy().loadAd(
                1020,
                listener = object : AdRequestListener {
                    override fun onAdLoaded(ad: AdPresenter) {
                        AdManager.getInstanceLazy().preloadAd(1020)

                        lifecycleScope.launchWhenResumed {
                            ad.onAdLoadedResumed(this@BaseHomeFragment)
                        }
                    }

                    override fun onAdFailed() {
                        // ignored
                    }
                },
                scope = lifecycleScope,
            )
        }

        // At most one branch of this chain runs: a matching source tag wins, then the novice
        // reward dialog, then the daily sign-in dialog, then the five-reward dialog.
        if (sourceTag == StringDecoder.decode("", "") || sourceTag == StringDecoder.decode("", "")) {
            onHomeReady()
        } else if (isNoviceRewardEnabled() && !FirstTaskManager.isRunning) {
            // The completion callback is passed only when the package name matches; otherwise the
            // reward dialog gets null.
            val action = if (context?.packageName == StringDecoder.decode("", "")) {
                object : ActionCallback {
                    override fun run() {
                        onAwardCompleted()
                    }
                }
            } else {
                null
            }

            lifecycleScope.launchWhenResumed {
                // Casting binding.root throws ClassCastException if a subclass's root view is not
                // a ViewGroup.
                showRewardDialog(childFragmentManager, requireActivity(), binding.root as ViewGroup, action)
            }
        } else if (!RewardPrefs.isRecordedToday &&
            readRewardStage() == StringDecoder.decode("", "")
        ) {
            val dialog = createSignInDialog()
            DialogShower.show("", "", childFragmentManager, "", "", dialog, childFragmentManager)
        } else if (DailyTaskTracker.getZeroTime() == ServerClock.elapsedMillis().truncateToDay()) {
            val dialog = Reward5RpDialog()
            dialog.show(childFragmentManager, StringDecoder.decode("", ""))
        }

        // Poller that waits one second, then checks focus every second; it does not advance while
        // the fragment is below RESUMED and is cancelled with the lifecycle.
        lifecycleScope.launchWhenResumed {
            // Poll the window focus once a second and react to changes
            delay(1000.toLong())
            while (true) {
                // A detached fragment has no activity, which counts as unfocused and pauses the ad
                // frame.
                val focused = activity?.hasWindowFocus() ?: false
                if (windowFocused != focused) {
                    if (focused) {
                        WindowHelper.setFullscreen(requireActivity(), true)
                        focusCallback?.resume()
                    } else {
                        focusCallback?.pause()
                    }
                    // The shared state is updated after acting, so the flow collector sees this
                    // change and does not repeat it.
                    windowFocused = focused
                }
                delay(1000.toLong())
            }
        }
    }

    /**
     * Called instead of any startup dialog when sourceTag matches one of the two checked values.
     */
    open fun onHomeReady() {}

    /** On the placeholder bus event: the loading dialog, then an interstitial for some scenes. */
    suspend fun onPlaceholderResumed() = loadingDialogFlow(this)

    /** On the marker bus event: the reward-progress dialog, then an interstitial. */
    suspend fun onMarkerResumed() = rewardDialogFlow(this)

    /**
     * Gate for the novice reward dialog in initViews.
     */
    open fun isNoviceRewardEnabled(): Boolean {
        return DailyTaskTracker.isNoviceRewardEnabled()
    }

    fun showBriveLin() {
        // A finished guide opens BriveLinActivity directly; otherwise the first guide dialog is
        // added to the activity's fragment manager.
        if (BriveLinSettings.isGuideFinished()) {
            requireActivity().startActivity(
                Intent(
                    context,
                    BriveLinActivity::class.java
                )
            )
        } else {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .add(BriveLinGuide0Dialog(), StringDecoder.decode("", ""))
                .commitAllowingStateLoss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the ad frame on every pause, whatever windowFocused holds.
        focusCallback?.pause()
    }

    /**
     * Defaults to null, which turns every focus resume and pause call into a no-op.
     */
    open val focusCallback: AdFrameView?
        get() = null

    /**
     * Run by the reward dialog's callback, which is only built when the package name check passes.
     */
    open fun onAwardCompleted() {
    }

    override fun onResume() {
        super.onResume()
        // A ready wallet posts the placeholder event with no delay; the observer from initViews
        // then runs the loading-dialog flow once resumed.
        if (WalletManager.walletReady) {
            ApplicationScopeViewModelProvider
                .getViewModel(FlowBusCore::class.java)
                .postEvent(EmptyPlaceholder::class.java.name, EmptyPlaceholder(), 0L)
        } else if (FirstTaskManager.isRunning) {
            // Looking up the tag first keeps a second reminder from stacking on an existing one.
            if (childFragmentManager
                    .findFragmentByTag(StringDecoder.decode("", "")) == null
                && FirstTaskManager.shouldShowReminder()
            ) {
                // showNow commits synchronously, so the lookup just below already finds this
                // dialog.
                createNoviceRewardDialog()
                    .showNow(childFragmentManager, StringDecoder.decode("", ""))
            }

            val dialog = childFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
            // Lets an existing novice reward dialog, new or already shown, refresh on each host
            // resume.
            if (dialog is BaseNoviceRewardDialog<*>) {
                dialog.onHostResume()
            }
        }
    }
}
