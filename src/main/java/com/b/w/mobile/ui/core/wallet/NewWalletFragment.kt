/*
 * NewWalletFragment shows the withdraw list and runs a rewarded-ad flow. Flow collectors push
 * sorted withdraw items into the adapter and select the first one. The ad load callback shows a
 * ready ad in the fragment's container. The ad listener's price report then reports the task and
 * posts an EmptyRewardHolder on the application-scoped flow bus. The WeChat empower listeners
 * start login on confirm and close the dialog either way.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener as AdListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import adload.AdLoadCallback as AdCallback
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import config.TaskReporter
import app.view.WindowHelper
import app.error.AdErrors
import event.AdRewardEvent
import kotlin.comparisons.compareValues
import kotlinx.coroutines.flow.FlowCollector
import app.lifecycle2.ActivityHandler
import api.response.EmptyRewardHolder
import api.response.WalletManager
import api.response.WithdrawItem
import app.reward.BusPoster
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.tracking.EventTracker
import app.util3.Toaster
import wechat.login.WechatLogin

class NewWalletFragment : Fragment() {
    /**
     * PUBLICATION mode lets racing threads each build an adapter, but only the first stored
     * instance is ever returned.
     */
    private val adapter: WithdrawAdapter by lazy(LazyThreadSafetyMode.PUBLICATION) { WithdrawAdapter(this) }
    
    /**
     * Only true emissions act; false is ignored. requireActivity throws if the fragment is not
     * attached when a value arrives.
     */
    class VisibilityCollector(private val fragment: NewWalletFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                WindowHelper.setBarState(fragment.requireActivity(), -1)
            }
        }
    }

    class ListCollector(private val fragment: NewWalletFragment) : FlowCollector<List<WithdrawItem>> {
        /**
         * Orders items by ascending sortOrder. sortedWith is stable, so sortOrder values 3, 1, 1
         * come out as 1, 1, 3 with the two 1s in their incoming order.
         */
        object ItemComparator : Comparator<WithdrawItem> {
            override fun compare(p0: WithdrawItem, p1: WithdrawItem): Int =
                compareValues(p0.sortOrder, p1.sortOrder)
        }

        override suspend fun emit(value: List<WithdrawItem>) {
            val items = value.sortedWith(ItemComparator)
            fragment.adapter.submit(items, true)
            // An empty list still clears the adapter through submit, but no item is selected.
            if (items.isNotEmpty()) {
                fragment.onWithdrawItem(items.first())
            }
        }
    }

    class ConfirmEmpowerListener(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener {
        override fun onConfirm() {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            // The dialog's host must be a BaseActivity, otherwise this cast throws before the
            // dialog is dismissed.
            WechatLogin.login((dialog.requireActivity() as BaseActivity))
            // dismissAllowingStateLoss does not throw when the activity's state is already saved.
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    class EmpowerDialogListener(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener {
        override fun onConfirm() {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            WechatLogin.login((dialog.requireActivity() as BaseActivity))
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    class LoginActivityHandler(private val fragment: NewWalletFragment) : ActivityHandler {
        /**
         * The pin widget is requested only while payments are disabled, and callers must be on API
         * 26 or higher.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        override fun show(activity: FragmentActivity) {
            if (!WalletManager.isPaymentEnabled()) {
                fragment.requestPinWidget()
            }
        }
    }

    class AdCallbackImpl(private val fragment: NewWalletFragment) : AdCallback {
        override fun onAdReady(adFlyweight: AdPresenter) {
            // The dismiss notice comes before showing, and later ad events go to a fresh
            // AdListenerImpl bound to the same fragment.
            fragment.notifyActivityDismiss()
            adFlyweight.show(fragment.requireActivity(), fragment.binding.adContainer, AdListenerImpl(fragment))
        }

        override fun onAdFailed() {
            // The failure path sends the same dismiss notice, so both load outcomes end with it.
            Toaster.showToast(StringDecoder.decode("", ""))
            fragment.notifyActivityDismiss()
        }
    }
    
    class AdListenerImpl(private val fragment: NewWalletFragment) : AdListener {
        override fun onAdShown() {}

        override fun onAdClicked() {}

        override fun onAdError(adError: AdErrors) {
            Toaster.showToast(StringDecoder.decode("", ""))
        }

        override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdParamChecks.checkAdParams("", "", uuid, "", "",
                adId, "", "", requestId)
            // The price report is treated as the reward point: dismiss, hint, task report, then
            // the bus post.
            fragment.notifyActivityDismiss()
            fragment.showHintText(StringDecoder.decode("", ""))
            TaskReporter.reportTask(StringDecoder.decode("", ""), AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime))
            // Post the event to the application-scoped flow bus
            val event = EmptyRewardHolder()
            val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            val name = EmptyRewardHolder::class.java.name
            // The holder's class name is passed in both name slots, and the bus instance comes
            // from the application scope, so it outlives this fragment.
            BusPoster.postToBus("", "", name, core, name, event, 0L)
        }
    }

    private fun handleTaskCompleted(taskResult: TaskInfo) {
        // Only a result whose taskPosition equals the decoded value updates the coin display.
        // Other results are ignored.
        if (taskResult.taskPosition == StringDecoder.decode("", "")) {
            notifyCoinNum(taskResult.coins)
        }
    }
}
