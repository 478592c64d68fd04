/*
 * Runs a withdrawal that requires watching an ad first. WithdrawAdLoadListener shows the loaded ad
 * in the fragment's ad container, and when the ad reports its price it submits the selected
 * package to WalletManager.withdrawItem with an AdsResultCallback. That callback shows an amount
 * dialog on success and, for packages flagged needAd, lowers the ad count and posts task and
 * reward events on the application-scope FlowBusCore. Every failure path calls notifyActivityHide
 * and shows a toast. A separate listener handles confirm and cancel on the WeChat empower dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback as AdLoadListener
import app.tracking.EventTracker
import androidx.fragment.app.Fragment
import wechat.login.WechatLogin
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.wallet.createMessageDialog
import config.RateConfig
import dialogs.DialogLauncher
import app.reward.BusPoster
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.Toaster
import app.util3.roundDouble
import api.response.EmptyRewardHolder
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback

class NewWalletFragment : Fragment() {

    /**
     * Receives the outcome of a withdrawal: despite the method name it also handles success,
     * branching on the error code.
     */
    private class AdsResultCallback(private val fragment: NewWalletFragment) : WithdrawItemCallback {
        override fun onWithdrawItemError(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
            EventTracker.reportWithdrawEvent(StringDecoder.decode("", ""))

            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                fragment.notifyActivityHide()

                // The dialog needs the host activity's fragment manager, so it is skipped when the
                // fragment is detached, while the ad bookkeeping below still runs. The amount is
                // the price divided by the configured rate, then rounded by roundDouble(1): for
                // example, price 50 with rate 10 gives 5.0.
                fragment.activity?.let { activity ->
                    val dialog = createMessageDialog((withdrawItemData.price / RateConfig.instance().rate()).roundDouble(1).toString())
                    val fragmentManager = activity.supportFragmentManager
                    DialogLauncher.show("", "", fragmentManager, "", "", dialog, fragmentManager)
                }

                // Reads the package at the current selected position when the callback fires. Only
                // packages flagged needAd use up an ad count and trigger the bus events.
                if (fragment.walletState().packages[fragment.walletState().selectedPosition].needAd) {
                    WalletManager.decrementAdCount()

                    val taskInfo = TaskInfo("", 0)
                    // Both events go through the application-scope FlowBusCore, keyed by the event
                    // class name, so subscribers outside this fragment receive them.
                    val taskBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    val taskEventName = TaskInfo::class.java.name
                    taskBus.post(taskEventName, taskInfo, 0L)

                    val rewardHolder = EmptyRewardHolder()
                    val rewardBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    val rewardEventName = EmptyRewardHolder::class.java.name
                    BusPoster.postToBus("", "", rewardEventName, rewardBus, rewardEventName, rewardHolder, 0L)
                }
            } else {
                EventTracker.reportWithdrawEvent(StringDecoder.decode("", ""))

                fragment.notifyActivityHide()
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Loads the ad that must be watched before a withdrawal is submitted.
     */
    private class WithdrawAdLoadListener(private val fragment: NewWalletFragment) : AdLoadListener {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventTracker.reportAdLoadEvent(StringDecoder.decode("", ""))

            // If the fragment no longer has an activity, the ad is not shown and no hide or toast
            // follows.
            adFlyweight.show(fragment.activity ?: return, fragment.binding.adContainer, object : AdCallback {
                override fun onAdShown() {}

                override fun onAdClicked() {}

                override fun onAdError(adError: AdErrors) {
                    fragment.notifyActivityHide()
                    Toaster.showToast(StringDecoder.decode("", ""))
                }

                // The price report is what triggers the withdrawal. The shown and clicked
                // callbacks do nothing.
                override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                    AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                    EventTracker.reportAdRewardEvent(StringDecoder.decode("", ""))

                    // An out-of-range selection ends with an event, a hide and a toast instead of
                    // a withdrawal.
                    if (fragment.selectionState.selectedPosition < fragment.walletState().packages.size) {
                        WalletManager.withdrawItem(fragment.walletState().packages[fragment.walletState().selectedPosition], AdsResultCallback(fragment))
                        // Returning here keeps a submitted withdrawal from also running the
                        // failure path below.
                        return
                    }

                    EventTracker.reportWithdrawEvent(StringDecoder.decode("", ""))

                    fragment.notifyActivityHide()
                    Toaster.showToast(StringDecoder.decode("", ""))
                }
            })
        }

        /**
         * A failed load reports an event, hides the loading state and shows a toast, so no
         * withdrawal is attempted.
         */
        override fun onAdFailed() {
            EventTracker.reportAdLoadEvent(StringDecoder.decode("", ""))

            fragment.notifyActivityHide()
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }
}

/**
 * Confirm starts WeChat login from the dialog's activity, which is cast to BaseActivity, and then
 * dismisses the dialog. Cancel only dismisses it.
 */
private class AdItemClickListener(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener {
    override fun onConfirm() {
        EventTracker.reportWechatEvent(StringDecoder.decode("", ""))

        WechatLogin.login(dialog.requireActivity() as BaseActivity)
        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its state.
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
