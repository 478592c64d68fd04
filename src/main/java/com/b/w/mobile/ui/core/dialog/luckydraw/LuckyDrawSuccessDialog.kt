/*
 * Shows a full-screen lucky-draw prize dialog that turns the prize into a withdrawal once the user
 * has watched a rewarded ad. The prize WithdrawItem travels as JSON in the fragment arguments:
 * newInstance writes it and initViews reads it back. The withdraw button runs one of three paths.
 * A logged-in user gets a wait dialog that loads and shows an ad, then withdraws on reward.
 * Otherwise the user goes into WeChat login, either directly or through an authorization dialog.
 * Login results come back as a WechatAuthResult event on FlowBusCore, are handed to
 * WechatLogin.handleAuthResult with this dialog as the LoginCallback, and end in onLoginSuccess or
 * onLoginFailed.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import adload.AdLoadCallback as AdLoadListener
import adload.AdManager
import ad.core.AdPresenter
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawAdChecks as AdReporter
import com.b.w.mobile.ui.core.dialog.luckydraw.AdShowListener
import app.error.AdErrors
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.dialog.luckydraw.WaitCallback
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createRewardDialog
import com.b.w.mobile.ui.core.databinding.DialogLuckyDrawSuccessBinding
import com.b.w.mobile.ui.core.readRewardScene
import com.b.w.mobile.ui.core.wallet.WechatEmpowerDialog
import com.b.w.mobile.ui.core.wallet.WithdrawWaitDialog
import app.util3.Toaster
import app.util3.roundDouble
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawRates as ConfigManager
import app.ads2.DialogShower
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawLoginCallback as LoginCallback
import app.login.UserManager
import app.strings.StringDecoder
import app.tracking.EventTracker
import api.response.WalletManager
import wallet.WithdrawCallback
import api.response.WithdrawErrorCode
import api.response.WithdrawItem
import com.b.w.mobile.ui.core.dialog.luckydraw.WithdrawItemParser
import wechat.WechatAuthResult
import wechat.login.WechatLogin

/**
 * 抽奖成功弹窗
 */
class LuckyDrawSuccessDialog: BaseDialog<DialogLuckyDrawSuccessBinding>(), LoginCallback {
    // 钱包项数据
    private var walletItem: WithdrawItem? = null

    companion object {
        /**
         * Only the JSON string of the item is stored, under the same decoded key that initViews
         * reads, so the item survives fragment re-creation as a Bundle string rather than an
         * object reference.
         */
        fun newInstance(walletItemData: WithdrawItem): LuckyDrawSuccessDialog {
            val assets: LuckyDrawSuccessDialog = LuckyDrawSuccessDialog()
            val arguments: Bundle = Bundle()
            arguments.putString(StringDecoder.decode("", ""), WithdrawItemParser.toJson(walletItemData).toString())
            assets.setArguments(arguments)
            return assets
        }
    }

    /**
     * The tracking name and every user-facing text in this class come from StringDecoder.decode.
     */
    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    public override fun getHeight(): Int {
        return -1
    }

    override fun getWidth(): Int {
        return -1
    }

    /**
     * A dim amount of zero leaves the content behind the dialog undarkened.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

    fun initData() {
    }

    fun initListener() {
    }

    /**
     * Runs the setup in order: restore the prize item, subscribe to auth results, build and start
     * the animations, then wire the close and withdraw buttons.
     */
    override fun initViews() {
        val arguments: Bundle? = getArguments()
        // walletItem is filled only here, and the ad-reward path later reads it with a non-null
        // assertion.
        this.walletItem = WithdrawItemParser.fromJson(arguments?.getString(StringDecoder.decode("", "")))
        val state: Lifecycle.State = Lifecycle.State.CREATED
        val immediate: MainCoroutineDispatcher = Dispatchers.Main.immediate
        // The subscription passes this dialog as the first argument, with the CREATED state and
        // the immediate main dispatcher, and uses the WechatAuthResult class name as the event
        // key.
        val core: FlowBusCore = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name: String = WechatAuthResult::class.java.name
        // 监听微信授权结果
        core.observeEvent(this, name, state, immediate, false) { event: WechatAuthResult ->
            val activity: FragmentActivity? = this@LuckyDrawSuccessDialog.getActivity()
            // The cast assumes the hosting activity is a BaseActivity; with no attached activity
            // the event is dropped.
            if (activity != null) {
                WechatLogin.handleAuthResult(activity as BaseActivity, event, this@LuckyDrawSuccessDialog)
            }
        }
        // Button pulse: scale goes between 1.0 and 0.9 at ValueAnimator's default duration.
        val valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 0.9f)
        valueAnimatorOfFloat.addUpdateListener({ valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            binding.btnWithdraw.setScaleX(value)
            binding.btnWithdraw.setScaleY(value)
        })
        // A repeat mode of 2 is ValueAnimator.REVERSE and a repeat count of -1 is INFINITE, so the
        // pulse swings back and forth without end.
        valueAnimatorOfFloat.setRepeatMode(2)
        valueAnimatorOfFloat.setRepeatCount(-1)
        // Given one value, the animator turns the light image to 360 degrees. With a linear
        // interpolator, RESTART mode (1) and infinite repeats, it spins at an even one turn per
        // 3000 ms.
        val valueAnimatorOfFloat2 = ValueAnimator.ofFloat(360.0f)
        valueAnimatorOfFloat2.addUpdateListener({ valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            binding.ivRotateLight.setRotation(value)
        })
        valueAnimatorOfFloat2.setInterpolator(LinearInterpolator())
        valueAnimatorOfFloat2.setDuration(3000L)
        valueAnimatorOfFloat2.setRepeatMode(1)
        valueAnimatorOfFloat2.setRepeatCount(-1)
        // The three sparkles share one alpha animator, so they fade together between 0.2 and 1.0,
        // one way every 800 ms, reversing forever.
        val valueAnimatorOfFloat3 = ValueAnimator.ofFloat(0.2f, 1.0f)
        valueAnimatorOfFloat3.addUpdateListener({ valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            binding.ivSparkle1.setAlpha(value)
            binding.ivSparkle2.setAlpha(value)
            binding.ivSparkle3.setAlpha(value)
        })
        valueAnimatorOfFloat3.setDuration(800L)
        valueAnimatorOfFloat3.setRepeatMode(2)
        valueAnimatorOfFloat3.setRepeatCount(-1)
        // Pop-in: the content scales and fades from 0.3 to 1.0 in 300 ms. The overshoot
        // interpolator makes it briefly exceed full size before settling.
        val valueAnimatorOfFloat4 = ValueAnimator.ofFloat(0.3f, 1.0f)
        valueAnimatorOfFloat4.addUpdateListener({ valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            binding.clContent.setScaleX(value)
            binding.clContent.setScaleY(value)
            binding.clContent.setAlpha(value)
        })
        valueAnimatorOfFloat4.setInterpolator(OvershootInterpolator())
        valueAnimatorOfFloat4.setDuration(300L)
        // 弹出动画结束后开始循环动画
        valueAnimatorOfFloat4.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The looping animators start only here, so none of them runs until the pop-in has
            // finished.
            override fun onAnimationEnd(animation: Animator) {
                valueAnimatorOfFloat.start()
                valueAnimatorOfFloat2.start()
                valueAnimatorOfFloat3.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        valueAnimatorOfFloat4.start()
        // The pop-in first: cancelled, it ends and starts the loops, which are cancelled after it
        cancelWithView(valueAnimatorOfFloat4, valueAnimatorOfFloat, valueAnimatorOfFloat2, valueAnimatorOfFloat3)
        // Dismissing with state loss allowed means a tap after the activity has saved its state
        // still closes the dialog.
        this.binding.ivClose.setOnClickListener({ view ->
            dismissAllowingStateLoss()
        })
        // A logged-in user goes to the ad-and-withdraw flow. If not logged in and the reward scene
        // differs from the decoded value, the user sees the authorization dialog first. Otherwise
        // WeChat login starts directly.
        this.binding.btnWithdraw.setOnClickListener({ view ->
            if (UserManager.isLoggedIn()) {
                // The hint is shown before the wait dialog opens.
                showHintText(StringDecoder.decode("", ""))
                // 等待弹窗显示后加载广告，广告奖励后发起提现
                val waitCallback: WaitCallback = object : WaitCallback {
                    // Loading starts only when the wait dialog reports it is ready, using the
                    // activity it hands back. The load is scoped to this dialog's lifecycleScope.
                    override fun onReady(activity: FragmentActivity) {
                        AdManager.getInstance().loadAd(2000, listener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                if (activity != null) {
                                    val layout: ConstraintLayout = binding.adContainer
                                    // The ad is shown inside this dialog's adContainer layout.
                                    adFlyweight.show(activity, layout, object : AdShowListener {
                                        override fun onAdShow() {
                                        }

                                        override fun onAdClick() {
                                        }

                                        // An ad error shows a toast, but this dialog stays open so
                                        // the user can tap withdraw again.
                                        override fun onAdError(adError: AdErrors) {
                                            notifyActivityHide()
                                            Toaster.showToast(StringDecoder.decode("", ""))
                                        }

                                        override fun onRewardVerified(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                            // The verified reward is reported with the ad's uuid,
                                            // adId and requestId before the withdrawal request is
                                            // sent.
                                            AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                                            // The withdrawal starts only after onRewardVerified.
                                            // Closing the ad without the reward never reaches it.
                                            WalletManager.withdraw(walletItem!!, object : WithdrawCallback {
                                                override fun onResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
                                                    // Only SUCCESS shows the reward dialog. Both
                                                    // branches call notifyActivityHide and then dismiss
                                                    // this dialog.
                                                    if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                                        notifyActivityHide()
                                                        val activity2: FragmentActivity? = this@LuckyDrawSuccessDialog.getActivity()
                                                        if (activity2 != null) {
                                                            // The displayed amount is the returned item's amount
                                                            // divided by the configured exchange rate. For
                                                            // example, an amount of 300 at a rate of 100 gives 3
                                                            // before roundDouble(1) and toString.
                                                            val dialog = createRewardDialog((withdrawItemData.amount / ConfigManager.getAppConfig().getExchangeRate()).roundDouble(1).toString())
                                                            val manager = activity2.supportFragmentManager
                                                            // The reward dialog is shown only if this dialog
                                                            // still has an activity, but the dismiss below
                                                            // happens either way.
                                                            DialogShower.show("", "", manager, "", "", dialog, manager)
                                                        }
                                                        dismissAllowingStateLoss()
                                                    } else {
                                                        notifyActivityHide()
                                                        Toaster.showToast(StringDecoder.decode("", ""))
                                                        dismissAllowingStateLoss()
                                                    }
                                                }
                                            })
                                        }
                                    })
                                }
                            }

                            // A failed load shows a toast and leaves this dialog open for another
                            // attempt.
                            override fun onAdFailed() {
                                notifyActivityHide()
                                Toaster.showToast(StringDecoder.decode("", ""))
                            }
                        }, scope = this@LuckyDrawSuccessDialog.lifecycleScope)
                    }
                }
                // The wait dialog is shown first, and the preload is requested right after. The
                // real load then runs inside the wait dialog's onReady callback, with the same
                // 2000 argument.
                val withdrawWaitDialog = WithdrawWaitDialog()
                withdrawWaitDialog.activityCallback = waitCallback
                withdrawWaitDialog.show(requireActivity().getSupportFragmentManager(), StringDecoder.decode("", ""))
                AdManager.getInstance().preloadAd(2000)
            } else if (readRewardScene() != StringDecoder.decode("", "")) {
                // Confirming logs a tracking event, starts WeChat login from the authorization
                // dialog's activity, and closes that dialog. Cancelling only closes it.
                val wechatEmpowerDialog = WechatEmpowerDialog()
                wechatEmpowerDialog.setEmpowerListener(object : WechatEmpowerDialog.EmpowerListener {
                    override fun onConfirm() {
                        EventTracker.track(StringDecoder.decode("", ""))
                        WechatLogin.login(wechatEmpowerDialog.requireActivity() as BaseActivity)
                        wechatEmpowerDialog.dismissAllowingStateLoss()
                    }

                    override fun cancel() {
                        wechatEmpowerDialog.dismissAllowingStateLoss()
                    }
                })
                wechatEmpowerDialog.show(requireActivity().getSupportFragmentManager(), StringDecoder.decode("", ""))
            } else {
                // The login result comes back through the FlowBusCore subscription set up in
                // initViews.
                WechatLogin.login(requireActivity() as BaseActivity)
            }
        })
    }

    /**
     * The binding is inflated without attaching it to the container, so the dialog base class
     * decides where the root view goes.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogLuckyDrawSuccessBinding {
        return DialogLuckyDrawSuccessBinding.inflate(inflater, container, false)
    }

    /**
     * After login this only calls notifyActivityHide, and the user must tap withdraw again to
     * start the ad flow.
     */
    override fun onLoginSuccess() {
        notifyActivityHide()
    }

    /**
     * A failed login also shows a decoded toast, and this dialog stays open.
     */
    override fun onLoginFailed() {
        notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
