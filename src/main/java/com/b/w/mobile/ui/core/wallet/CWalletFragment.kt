/*
 * Nested callbacks and helpers for a wallet fragment. They drive an ad-gated withdrawal, show coin
 * and success dialogs, place a guide view and start a WeChat login. When the withdraw ad reports
 * its price, WithdrawAdCallback withdraws the adapter's selected item through WalletManager.
 * WithdrawResultListener then handles the outcome: on SUCCESS it shows a success dialog and, for
 * items that require an ad, lowers the ad count and posts two events to the application-scoped
 * FlowBusCore. The adapter's selectedIndex is read at both stages, so it must still point at the
 * chosen item when the result returns.
 */
package com.b.w.mobile.ui.core.wallet

import app.error.AdErrors
import ad.core.AdParamChecks
import ad.core.AdEventListener as AdShowListener
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.wallet.createCoinDialog
import com.b.w.mobile.ui.core.createWithdrawSuccessDialog
import com.b.w.mobile.ui.core.databinding.LayoutGuideWalletBinding
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ConfigManager
import dialogs.DialogLauncher
import dialogs.RPDialogLauncher
import app.reward.BusPoster
import guide.ConfigHolder
import app.tracking.EventTracker
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.Toaster
import app.util3.roundDouble
import wechat.LoginWeChat
import api.response.EmptyRewardHolder
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import api.response.WithdrawItemCallback

class CWalletFragment : Fragment() {
    //提现
    class WithdrawAdCallback(private val fragment: CWalletFragment) : AdShowListener{
        override fun onAdShown() {

        }

        override fun onAdClicked() {

        }

        /**
         * An ad error ends the flow before any withdrawal is requested, so the user only gets the
         * activity hide and a toast.
         */
        override fun onAdError(adError: AdErrors) {
            fragment.notifyActivityHide()
            Toaster.showToast(StringDecoder.decode("", ""))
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
            // A price report is the only point where the withdrawal starts, so the ad acts as the
            // gate for withdrawing.
            AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
            EventTracker.trackAdComplete(StringDecoder.decode("", ""))
            // This keeps the list read in bounds. When selectedIndex is past the end, nothing is
            // withdrawn and the error path runs instead.
            if(getAdapter(fragment).selectedIndex < fragment.adapter.getItems().size) {
                WalletManager.withdrawItem(fragment.adapter.getItems()[fragment.adapter.selectedIndex], WithdrawResultListener(fragment))
            }else{
                EventTracker.trackResult(StringDecoder.decode("", ""))
                fragment.notifyActivityHide()
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        }
        //提现结果回调
        class WithdrawResultListener(private val fragment: CWalletFragment) : WithdrawItemCallback{
            override fun onWithdrawItemError(
                withdrawErrorCode: WithdrawErrorCode,
                withdrawItemData: WithdrawItem
            ) {
                EventTracker.trackResult(StringDecoder.decode("", ""))
                // Only WithdrawErrorCode.SUCCESS reaches the dialog and ad-count steps. Every
                // other code tracks, hides and toasts.
                if(withdrawErrorCode == WithdrawErrorCode.SUCCESS){
                    fragment.notifyActivityHide()
                    val context = fragment.activity
                    // The dialog is skipped when the fragment is no longer attached to an
                    // activity, but the ad-count steps below still run.
                    context?.let {context ->
                        val dialog = createWithdrawSuccessDialog((withdrawItemData.amount / ConfigManager.getLocalManager().getCoinRate()).roundDouble(1).toString())
                        val manager = context.supportFragmentManager
                        DialogLauncher.show("", "", manager, "", "", dialog, manager)
                    }
                    // The item is looked up by selectedIndex again at result time, with no bounds
                    // check here.
                    if(fragment.adapter.getItems()[fragment.adapter.selectedIndex].requiresAd){
                        WalletManager.decrementAdCount()
                        val info1 = TaskInfo("", 0)
                        // Events are keyed by the payload's class name on the shared bus, with a
                        // 0L argument.
                        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).postEvent(TaskInfo::class.java.name, info1, 0L)
                        val errorCallback1 = EmptyRewardHolder()
                        val core1 = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                        val name1 = EmptyRewardHolder::class.java.name
                        // An empty EmptyRewardHolder is posted under its own class name after the
                        // TaskInfo event.
                        BusPoster.postToBus("", "", name1, core1, name1, errorCallback1, 0L)
                    }
                }else {
                    EventTracker.trackResult(StringDecoder.decode("", ""))
                    fragment.notifyActivityHide()
                    Toaster.showToast(StringDecoder.decode("", ""))
                }
            }
        }
    }


    //金币弹窗
    class CoinDialogShowCoroutine(private val coinNum: Int, private val fragment: CWalletFragment){
        fun show(){
            val dialog = createCoinDialog(coinNum)
            // requireActivity throws IllegalStateException if the fragment is detached when show
            // is called.
            val context = fragment.requireActivity()
            context.let {context ->
                val manager = context.supportFragmentManager
                RPDialogLauncher.show("", "", manager, "", "", dialog, manager)
            }
        }
    }


    //广告领取金额
    class RewardAdCallback(private val showRecord: Boolean, private val fragment: CWalletFragment) : AdShowListener{
        override fun onAdShown() {

        }

        override fun onAdClicked() {

        }

        /**
         * Errors are ignored here, so the withdraw record is never shown when the ad fails.
         */
        override fun onAdError(adError: AdErrors) {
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
            AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
            // Only callers that pass showRecord = true open the withdraw record after the ad.
            if(showRecord) {
                CWalletFragment.showWithdrawRecord(fragment)
            }
        }

    }

    //提示引导
    class WalletGuideLayoutProvider : ConfigHolder {
        override fun createView(inflater: LayoutInflater): View {
                // The single-argument inflate uses no parent, so the root carries no layout params
                // from a container.
                val binding = LayoutGuideWalletBinding.inflate(inflater)
            return binding.root
        }

        override fun getXOffset(): Int {
            return 0
        }

        override fun getYOffset(): Int {
            return -30
        }

        override fun getFitMode(): Int {
            return 32
        }

        override fun getAnchorMode(): Int {
            return 2
        }
    }


    //微信授权弹窗回调
    class WechatEmpowerDialogListener(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener{
        override fun onConfirm() {
            EventTracker.trackClick(StringDecoder.decode("", ""))
            val activity = dialog.requireActivity()
            // The cast throws ClassCastException if the dialog's host activity is not a
            // BaseActivity.
            LoginWeChat.login(activity as BaseActivity)
            // dismissAllowingStateLoss lets the dismiss go through even after the activity has
            // saved its state.
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }

    }
}
