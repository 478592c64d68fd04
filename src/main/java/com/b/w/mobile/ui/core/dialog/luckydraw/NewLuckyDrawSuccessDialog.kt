/*
 * Shows a full-screen lucky-draw reward that becomes a withdrawal when the reward image is tapped.
 * initViews restores the WalletItem from the JSON argument that newInstance wrote, shows its
 * amount, and picks the art and sound by login state. When a logged-in user taps,
 * WithdrawWaitDialog opens and its ready callback loads an ad. Once the ad reports its price,
 * WalletManager withdraws the item, and the result callback shows a reward dialog or a toast
 * before dismissing this dialog. When a logged-out user taps, WeChat login starts, either directly
 * or through WechatEmpowerDialog, and the login result comes back through FlowBusCore.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ActivityHandler
import app.error.AdErrors
import adload.AdLoadCallback
import adload.AdManager
import ad.core.AdEventListener
import ad.core.AdPresenter
import ad.core.checkAdParams
import app.ads2.DialogShower
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawLoadingCallback as LoadingCallback
import app.login.UserManager
import sound.SoundPlayer
import app.config2.TaskCenter as TaskStats
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster
import app.util3.roundDouble
import wechat.login.WechatLogin
import wechat.login.AuthResult as WechatLoginResult
import api.response.WithdrawItem as WalletItem
import com.b.w.mobile.ui.core.dialog.luckydraw.WithdrawItemParser as WalletItemJson
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.WithdrawItemCallback
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.createRewardDialog
import com.b.w.mobile.ui.core.readRewardScene
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNewLuckyDrawSuccessBinding
import com.b.w.mobile.ui.core.wallet.WechatEmpowerDialog
import com.b.w.mobile.ui.core.wallet.WithdrawWaitDialog
import kotlinx.coroutines.Dispatchers

/**
 * 新版抽奖成功弹窗
 */
class NewLuckyDrawSuccessDialog : BaseDialog<DialogNewLuckyDrawSuccessBinding>(), LoadingCallback {

    // 奖励项
    var walletItem: WalletItem? = null

    companion object {

        /**
         * 创建弹窗实例
         * @param walletItemData 钱包项目数据
         */
        fun newInstance(walletItemData: WalletItem): NewLuckyDrawSuccessDialog {
            val fragment = NewLuckyDrawSuccessDialog()
            val args = Bundle()
            // The item travels as a JSON string in the arguments Bundle, which the fragment system
            // restores after recreation. initViews reads it back with an identical decode call as
            // the key, so the two keys must stay equal.
            args.putString(StringDecoder.decode("", ""), WalletItemJson.toJson(walletItemData).toString())
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTrackingName(): String = StringDecoder.decode("", "")


    /**
     * Both dimensions match the parent and the dim amount is zero, so the window covers the screen
     * without darkening what lies behind it.
     */
    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0f

    override fun onDialogPause() {
    }

    override fun onDialogStop() {
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNewLuckyDrawSuccessBinding {
        return DialogNewLuckyDrawSuccessBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // 获取奖励项
        val json = arguments?.getString(StringDecoder.decode("", ""))
        // The parsed item is treated as nullable below. It is kept in a public property because
        // the nested ad and withdraw callbacks read it through their mDialog reference.
        walletItem = WalletItemJson.parseWalletItem(json)

        // The amount is shown unless the item has zero cash. A null item falls back to 30 before
        // dividing by the rate, so with a rate of 100 the text is 0.3, while an item with cash 500
        // at that rate shows 5.0. Zero cash leaves the layout's own text in place.
        if (walletItem == null || walletItem?.cash != 0) {
            // 显示奖励数值
            binding.scoreText.text =
                ((walletItem?.cash ?: 30).toFloat() / TaskStats.instance.getRate()).toString()
        }


        // 监听微信登录结果
        val flowBusCore = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        // Subscribes to WechatLoginResult events keyed by that class's name, tied to this dialog's
        // lifecycle at CREATED and delivered on the main dispatcher. Each result goes to
        // WechatLogin.handleAuthResult with this dialog, which implements LoadingCallback, as the
        // third argument. The host activity must be a BaseActivity for the cast to succeed.
        flowBusCore.observeEvent(
            this,
            WechatLoginResult::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { result: WechatLoginResult ->
            activity?.let { WechatLogin.handleAuthResult(it as BaseActivity, result, this) }
        }

        // 创建缩放动画
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.rewardImage.scaleX = value
                binding.rewardImage.scaleY = value
            }
            // REVERSE combined with INFINITE repeats makes the reward image shrink to 0.9 and grow
            // back over and over.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // 创建弹跳动画
        val bounceAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.glowView.scaleX = value
                binding.glowView.scaleY = value
                binding.glowView.alpha = value
            }
            // The glow grows from 0.3 to full scale and opacity in 300 ms. OvershootInterpolator
            // carries the value briefly past 1 before it settles.
            interpolator = OvershootInterpolator()
            duration = 300
        }


        // 启动动画
        bounceAnimator.start()

        // 设置点击事件
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }

        // Title, subtitle, reward background and success sound all switch together on login state,
        // which is the same check that onWithdrawClick branches on.
        if (UserManager.isLoggedIn()) {
            binding.titleImage.setImageResource(R.drawable.new_user_lottery_title_login)
            binding.subtitleImage.setImageResource(R.drawable.new_user_lottery_subtitle_login)
            binding.rewardImage.background = resources.getDrawable(R.drawable.new_user_lottery_reward_login)
            SoundPlayer.play(R.raw.new_user_lucky_draw_success_login)
        } else {
            binding.titleImage.setImageResource(R.drawable.new_user_lottery_title)
            binding.subtitleImage.setImageResource(R.drawable.new_user_lottery_subtitle)
            binding.rewardImage.background = resources.getDrawable(R.drawable.new_user_lottery_reward)
            SoundPlayer.play(R.raw.new_user_lucky_draw_success)
        }
        binding.rewardImage.setOnClickListener(this::onWithdrawClick)
    }

    private fun onWithdrawClick(view: View?) {
        // A logged-in user goes straight to the ad-then-withdraw flow. The wait dialog calls
        // ActivityReadyCallback.show once it is ready, and preloadAd starts with the same 2000
        // that loadAd uses later.
        if (UserManager.isLoggedIn()) {
            showHintText(StringDecoder.decode("", ""))
            val callback = ActivityReadyCallback(this)
            val mDialog = WithdrawWaitDialog()
            mDialog.readyShowCallback = callback
            mDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            AdManager.getInstanceLazy().preloadAd(2000)
        } else if (readRewardScene() != StringDecoder.decode("", "")) {
            val mDialog = WechatEmpowerDialog()
            mDialog.setEmpowerListener(WechatEmpowerListener(mDialog))
            mDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))

        }else{
            WechatLogin.login(requireActivity() as BaseActivity)
        }
    }

    /**
     * 微信授权弹窗监听
     */
    class WechatEmpowerListener(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener {
        override fun onConfirm() {
            // 上报权限弹窗事件
            EventTracker.reportEvent(StringDecoder.decode("", ""))
            // The activity is taken from the prompt itself, which must still be attached for
            // requireActivity to succeed, and the prompt is closed only afterwards.
            WechatLogin.login(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }

    }

    /**
     * 等待弹窗就绪后请求广告
     */
    class ActivityReadyCallback(private val mDialog: NewLuckyDrawSuccessDialog) : ActivityHandler {
        /**
         * Runs when the WithdrawWaitDialog is ready. The ad load is given this lucky-draw dialog's
         * lifecycleScope, not the wait dialog's.
         */
        override fun show(activity: FragmentActivity) {
            AdManager.getInstanceLazy().loadAd(
                2000,
                callback = AdShowCallback(activity, mDialog),
                scope = mDialog.lifecycleScope
            )
        }

        class AdShowCallback(
            private val activity: FragmentActivity,
            private val mDialog: NewLuckyDrawSuccessDialog
        ) : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                if (activity != null) {
                    // The ad is shown inside this dialog's rootLayout with a RewardAdListener,
                    // which is what leads to the withdrawal.
                    adFlyweight.show(
                        activity,
                        mDialog.binding.rootLayout,
                        RewardAdListener(mDialog),
                    )
                }
            }

            override fun onAdFailed() {
                // On load failure the wait state ends and a toast appears, but this dialog stays
                // open, so the user can tap the reward again.
                mDialog.notifyActivityHide()
                Toaster.showToast(StringDecoder.decode("", ""))
            }


            /**
             * 广告事件监听
             */
            class RewardAdListener(private val mDialog: NewLuckyDrawSuccessDialog) :
                AdEventListener {
                override fun onAdShown() {
                }

                override fun onAdClicked() {
                }

                override fun onAdError(adError: AdErrors) {
                    // An error while showing the ad ends the wait state and shows a toast in the
                    // same way as a load failure, and this dialog also stays open.
                    mDialog.notifyActivityHide()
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
                    checkAdParams(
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
                    // The withdrawal starts as soon as the ad reports its price, not when the ad
                    // closes. walletItem must be non-null by this point, or the !! throws.
                    WalletManager.withdrawItem(
                        mDialog.walletItem!!, WithdrawResultCallback(mDialog)
                    )
                }

                class WithdrawResultCallback(private val mDialog: NewLuckyDrawSuccessDialog) :
                    WithdrawItemCallback {
                    override fun onWithdrawItemError(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WalletItem) {
                        // Despite the method name, every outcome arrives here. SUCCESS leads to
                        // the reward dialog, and any other code leads to a toast. Both branches
                        // end the wait state and dismiss this dialog.
                        if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                            mDialog.notifyActivityHide()
                            val mContext = mDialog.activity
                            if (mContext != null) {
                                // The amount comes from the returned item's cash, not
                                // walletItem's, divided by the rate and passed through
                                // roundDouble(1). If this dialog is already detached, activity is
                                // null, so the result dialog is skipped and only the dismissal
                                // happens.
                                val resultDialog = createRewardDialog((withdrawItemData.cash / TaskStats.instance.getRate()).roundDouble(1).toString())
                                val manager = mContext.supportFragmentManager
                                DialogShower.show("", "", manager, "", "", resultDialog, manager)
                            }
                            // 关闭当前弹窗
                            mDialog.dismissAllowingStateLoss()
                        } else {
                            mDialog.notifyActivityHide()
                            Toaster.showToast(StringDecoder.decode("", ""))
                            mDialog.dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called through the LoadingCallback passed to handleAuthResult. Both outcomes end the wait
     * state, and only failure adds a toast.
     */
    override fun onLoadingSucceeded() {
        notifyActivityHide()
    }

    override fun onLoadingFailed() {
        notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
