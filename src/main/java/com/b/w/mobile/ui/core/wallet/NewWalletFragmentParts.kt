/*
 * Holds the collectors and callbacks that NewWalletFragment attaches to its flows, its ad loads
 * and its withdrawal. The watch-ad path runs from AdFailedCallback: it shows the loaded ad, and on
 * the price report it reports the task and posts an EmptyRewardHolder event on the app-wide
 * FlowBusCore. The withdraw path runs from WithdrawAdLoadCallback: on the price report it
 * withdraws the adapter's selected tier, and NewWalletWithdrawResult shows the success dialog and,
 * for ad-gated tiers, uses up an ad and posts TaskInfo and EmptyRewardHolder events. All of them
 * share the fragment's adapter (items and selectedPosition) and the single bus instance.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import api.response.EmptyRewardHolder
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback
import app.error.AdErrors
import app.reward.BusPoster
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.tracking.EventTracker
import app.util3.Toaster
import app.util3.roundDouble
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createWithdrawSuccessDialog
import event.AdRewardEvent
import kotlinx.coroutines.flow.FlowCollector
import wechat.login.WechatLogin

// NewWalletFragment's helpers (from its holder copies NewWalletFragment.kt / .2.kt), for the built NewWalletFragment.

/** Window focus of the ad container: on focus, the status bar is restyled. */
class VisibilityCollector(private val fragment: NewWalletFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only a gain of focus restyles the bar; a false value is ignored.
        if (value) {
            WindowHelper.setBarState(fragment.requireActivity(), -1)
        }
    }
}

/** The tier table, sorted by weight, into the list; the first tier is selected. */
class WithdrawItemCollector(private val fragment: NewWalletFragment) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        // Sorts by ascending weight, and equal weights keep their order; weights [3, 1, 2] become
        // [1, 2, 3], and the weight-1 tier is selected.
        val items = value.sortedBy { it.weight }
        fragment.adapter.updateItems(items, true)
        // An empty table clears the list and selects nothing.
        if (items.isNotEmpty()) {
            fragment.onWithdrawItem(items.first())
        }
    }
}

/** Empower dialog: confirm starts the WeChat login. */
class EmpowerConfirmListener(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener {
    override fun onConfirm() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        // The host activity must be a BaseActivity, or this cast throws.
        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}

typealias WalletEmpowerDialogListener = EmpowerConfirmListener

/** Rewarded ad of the "watch ad" button: on reward, the task is reported and the ad count refreshed. */
class AdFailedCallback(private val fragment: NewWalletFragment) : adload.AdLoadCallback {
    /**
     * Closes the loading screen before the ad is shown.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        fragment.notifyActivityDismiss()
        adFlyweight.show(fragment.requireActivity(), fragment.binding.adContainer, object : AdEventListener {
            override fun onAdShown() {}
            override fun onAdClicked() {}
            // A show error only shows a toast, because the loading screen is already closed.
            override fun onAdError(adError: AdErrors) {
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                fragment.notifyActivityDismiss()
                fragment.showHintText(StringDecoder.decode("", ""))
                // The reported event is built from the callback's arguments; requestId goes only
                // to the parameter check.
                WalletTaskConfig.reportTask(StringDecoder.decode("", ""), AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime))
                val event = EmptyRewardHolder()
                val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                val name = EmptyRewardHolder::class.java.name
                // The event is posted under its own class name, so observers keyed by that name
                // receive it with no delay.
                BusPoster.postToBus("", "", name, core, name, event, 0L)
            }
        })
    }

    /**
     * A failed load shows a toast and closes the loading screen.
     */
    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        fragment.notifyActivityDismiss()
    }
}

/** Rewarded ad before a withdrawal: on reward, the selected tier is withdrawn. */
class WithdrawAdLoadCallback(private val fragment: NewWalletFragment) : adload.AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        adFlyweight.show(fragment.requireActivity(), fragment.binding.adContainer, object : AdEventListener {
            override fun onAdShown() {}
            override fun onAdClicked() {}
            override fun onAdError(adError: AdErrors) {
                // A show error hides the loading screen and shows a toast; nothing is withdrawn.
                fragment.notifyActivityHide()
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                val items = fragment.adapter.getItems()
                // The selected index must fall inside the current items; with 3 items, index 3
                // skips the withdrawal and ends in the failure toast below.
                if (fragment.adapter.selectedPosition < items.size) {
                    // The loading screen stays up until NewWalletWithdrawResult hides it; the
                    // return skips the failure branch.
                    WalletManager.withdrawItem(items[fragment.adapter.selectedPosition], NewWalletWithdrawResult(fragment))
                    return
                }
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                fragment.notifyActivityHide()
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        })
    }

    override fun onAdFailed() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        fragment.notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}

/** Result of the New wallet's withdrawal: success dialog with the yuan amount; an ad-gated tier costs its ads. */
class NewWalletWithdrawResult(private val fragment: NewWalletFragment) : WithdrawItemCallback {
    /**
     * Called for every outcome; only WithdrawErrorCode.SUCCESS counts as success.
     */
    override fun onWithdrawItemError(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
            fragment.notifyActivityHide()
            fragment.activity?.let { activity ->
                val dialog = createWithdrawSuccessDialog((withdrawItemData.price / WalletTaskConfig.rate).toDouble().roundDouble(1).toString())
                val fragmentManager = activity.supportFragmentManager
                DialogHelper.show("", "", fragmentManager, "", "", dialog, fragmentManager)
            }
            // Only ad-gated tiers use up an ad and post the two refresh events.
            if (withdrawItemData.needAd) {
                WalletManager.decrementAdCount()
                val taskBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                // Both getViewModel calls return the same app-wide bus; TaskInfo is posted under
                // its class name.
                taskBus.post(TaskInfo::class.java.name, TaskInfo("", 0), 0L)
                val rewardBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                val rewardEventName = EmptyRewardHolder::class.java.name
                BusPoster.postToBus("", "", rewardEventName, rewardBus, rewardEventName, EmptyRewardHolder(), 0L)
            }
        } else {
            // Any non-success code is tracked, hides the loading screen and shows a toast.
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            fragment.notifyActivityHide()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }
}
