/*
 * Wallet screen that shows the gold balance, a list of withdraw items and buttons for ads,
 * records, rules and withdrawing. initViews wires everything: the balance follows
 * WalletManager.goldBalance, the adapter's list follows the WithdrawItemDB flow, and auth results
 * arriving on the FlowBusCore bus are passed to WechatLogin.handleAuthResult with this activity as
 * the callback. The withdraw button checks the selected item and chooses between withdraw(), a
 * rewarded ad, an ad progress dialog and a lucky draw. withdraw() needs a logged-in user and
 * otherwise starts a login instead. Leaving the screen posts a WalletClosedEvent on the same bus.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.WalletLoginEvents as LoginCallback
import app.login.UserManager
import adload.AdManager
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ActivityHandler
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.databinding.DialogWalletV2Binding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import com.b.w.mobile.ui.core.wallet.DialogHelper as DialogShowHelper
import kotlinx.coroutines.Dispatchers
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as AppSettings
import statusbar.setStatusBar
import statusbar.statusBarHeight
import app.strings.StringDecoder
import app.payload.ServerClock
import app.util3.Toaster
import app.tracking.EventTracker
import app.util3.truncateToDay
import wechat.login.AuthResult as WechatAuthEvent
import wechat.login.WechatLogin
import withdraw.WalletClosedEvent
import api.response.WalletManager
import withdraw.WithdrawItemData
import withdraw.WithdrawItemListener
import withdraw.toJsonString

class WalletActivityV2 : BaseActivity(), WithdrawItemListener, LoginCallback {
    /**
     * The lazy delegate is kept separately from the adapter property, and the activity is passed
     * as both constructor arguments.
     */
    private val adapterLazy = lazy {
        WalletV2ListAdapter(this, this)
    }
    internal val adapter: WalletV2ListAdapter by adapterLazy

    /**
     * Scales the ad button 1.0 → 1.1 → 1.0 with a bounce over 1300 ms, restarting forever.
     * initViews starts it when the ad button is enabled and ends it otherwise.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f).apply {
        duration = 1300L
        interpolator = BounceInterpolator()
        addUpdateListener { scaleRootView(it) }
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    override fun getViewModel() = activityViewModel
    private val activityViewModel: WalletV2ViewModel by viewModels()
    override fun getViewBinding() = binding
    /**
     * Inflated on first access, so the binding exists before initViews touches it. getViewBinding
     * hands the same instance to BaseActivity.
     */
    private val binding: DialogWalletV2Binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DialogWalletV2Binding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        setStatusBar(this, -1, 255, true)
        // Dim amount 0 and MATCH_PARENT in both directions make the window fill the screen without
        // darkening what lies behind it.
        window.setDimAmount(0f)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, statusBarHeight(this), 0, 0)
        binding.titleBar.setTitle(R.string.wallet_title)
        binding.titleBar.hideBackButton()

        binding.recordButton.setOnClickListener {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            startActivity(Intent(this, WithdrawRecordActivity::class.java))
        }

        binding.ruleButton.setOnClickListener {
            WebActivity.launch(this, StringDecoder.decode("", ""))
        }

        // launchWhenResumed suspends slogan collection while the activity is paused and resumes it
        // on return.
        lifecycleScope.launchWhenResumed {
            activityViewModel.slogans.collect(SloganFlowCollector(this@WalletActivityV2))
        }

        // Auth events are keyed by the event class name and delivered from CREATED on, on the
        // immediate main dispatcher. Each one is handed to WechatLogin with this activity as the
        // login callback.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            WechatAuthEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: WechatAuthEvent ->
            WechatLogin.handleAuthResult(this@WalletActivityV2, event, this@WalletActivityV2)
        }

        // Shows gold divided by the rate as a float. For example, 5000 gold at rate 10000 gives
        // "0.5". Because the division is in float, a rate of 0 gives "Infinity" or "NaN" rather
        // than an exception.
        lifecycleScope.launchWhenCreated {
            WalletManager.goldBalance.collect { goldBalance ->
                binding.balanceText.text = (goldBalance.toFloat() / AppSettings.localManager.getRate()).toString()
            }
        }

        // Sets the text at once from the current value, while the collector above keeps it in step
        // with later changes.
        binding.balanceText.text = (WalletManager.goldBalance.value.toFloat() / AppSettings.localManager.getRate()).toString()

        lifecycleScope.launchWhenCreated {
            // Each database emission replaces the adapter's whole list.
            WithdrawItemDB.database.getItemsFlow().collect {
                adapter.list = it
            }
        }

        binding.withdrawList.adapter = adapter

        // The spacing dimension is truncated to whole pixels.
        val padding = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.withdrawList.addItemDecoration(SpacingItemDecoration(3, padding, padding, false))
        binding.adButton.setOnClickListener {
            // The loading indicator is shown before the request; AdLoadListener receives the
            // activity so it can act on the result.
            showLoading()
            AdManager.getInstance().requestAd(2000, onSuccessCallback = AdLoadListener(this), coroutineScope = lifecycleScope)
        }

        // Withdraw button breathes between scale 1 and 0.9, 350 ms each way, reversing forever.
        ValueAnimator.ofFloat(1f, 0.9f).also { animator ->
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                binding.withdrawButton.scaleX = value
                binding.withdrawButton.scaleY = value
            }
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            animator.duration = 350
        }.start()
        // Hint shrinks to nothing and grows back, 350 ms each way, forever.
        ValueAnimator.ofFloat(1f, 0f).also { animator ->
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                binding.withdrawHint.scaleX = value
                binding.withdrawHint.scaleY = value
            }
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            animator.duration = 350
        }.start()
        // Guide hand slides diagonally up to 50 px on both axes and back.
        ValueAnimator.ofFloat(50f).also { animator ->
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                binding.guideHand.translationX = value
                binding.guideHand.translationY = value
            }
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            animator.duration = 350
        }.start()

        // The ad button is disabled only when zeroTime exactly equals the start of the next day:
        // the current server time truncated to the day, plus 86,400,000 ms. Any other value
        // enables it and starts the pulse.
        if (AppSettings.zeroTime == ServerClock.elapsedMillis().truncateToDay() + 86400 * 1000) {
            binding.adButton.setImageResource(R.drawable.ic_ad_button_used)
            binding.adButton.isEnabled = false
            pulseAnimator.end()
        } else {
            binding.adButton.setImageResource(R.drawable.ic_ad_button)
            binding.adButton.isEnabled = true
            pulseAnimator.start()
        }

        binding.withdrawButton.setOnClickListener {
            // Reads the item at selectedPosition, so the list must hold that index or the click
            // throws. An unlocked, non-novice item is handled here; a locked or novice one goes to
            // the ad-count and primary-config checks below.
            if (!adapter.list[adapter.selectedPosition].locked && !adapter.list[adapter.selectedPosition].novice) {
                // Same test as onWithdrawItem: the gold balance covers cashAmount and flag is set.
                // For example, 3000 gold against cashAmount 3000 withdraws directly.
                if (WalletManager.goldBalance.value >= adapter.list[adapter.selectedPosition].cashAmount && adapter.list[adapter.selectedPosition].flag != null) {
                    withdraw()
                } else {
                    showLoading()
                    // Balance or flag is missing, so a rewarded ad is offered via
                    // RewardAdLoadListener.
                    AdManager.getInstance().requestAd(2000, onSuccessCallback = RewardAdLoadListener(this), coroutineScope = lifecycleScope)
                }
            } else if (WalletManager.getAdCount() < 5) {
                // Fewer than 5 ads watched: opens the ad progress dialog with the primary config
                // as JSON. A null config is stored as the string "null", because toString runs on
                // the null result.
                val lotteryProgressDialog = createWithdrawAdProgressDialog()
                lotteryProgressDialog.arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), WalletManager.getPrimaryConfig()?.toJsonString().toString())
                }
                lotteryProgressDialog.setCallback(WalletItemClickHandler(this))
                val manager = supportFragmentManager
                DialogShowHelper.show("", "", manager, "", "", lotteryProgressDialog, manager)
            } else if (WalletManager.getPrimaryConfig()?.let { WalletManager.cashBalance.value >= it.coin } == true &&
                (WalletManager.getPrimaryConfig()?.remain ?: 0) > 0 &&
                WalletManager.getPrimaryConfig()?.additional?.canWithDraw == true
            ) {
                // Enough balance, remaining quota and withdrawal allowed by the primary config
                withdraw()
            } else {
                // Fallback once 5 ads are reached and the primary config fails any of its three
                // checks (cash balance, remain, canWithDraw).
                LuckyDrawDialog.show(supportFragmentManager, adapter.list[adapter.selectedPosition])
            }
        }
    }

    override fun getOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Back does not call super, so it opens Reward5RpDialog with a boolean argument instead of
     * closing the screen.
     */
    override fun onBackPressed() {
        val dialog = Reward5RpDialog()
        dialog.arguments = Bundle().apply {
            putBoolean(StringDecoder.decode("", ""), true)
        }
        dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Tells app-scoped listeners that the wallet closed, posting the event with no delay.
     */
    override fun onDestroy() {
        super.onDestroy()
        val event = WalletClosedEvent("")
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(WalletClosedEvent::class.java.name, event, 0L)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Despite its name, scales only the ad button, on both axes.
     */
    private fun scaleRootView(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.adButton.scaleX = value
        binding.adButton.scaleY = value
    }

    /**
     * Swaps the withdraw button image using the same balance-and-flag test as the click handler,
     * then rebinds every row.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItemData) {
        if (WalletManager.goldBalance.value >= withdrawItemData.cashAmount && withdrawItemData.flag != null) {
            binding.withdrawButton.setImageResource(R.drawable.ic_withdraw_enabled)
        } else {
            binding.withdrawButton.setImageResource(R.drawable.ic_withdraw_disabled)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCancel() {
        dismissLoadingDialog()
    }

    /**
     * Failure path of the login callback: clears the loading dialog and shows a toast.
     */
    override fun onFailure() {
        dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onStart() {
        super<BaseActivity>.onStart()
    }

    override fun onSuccess() {
    }

    /**
     * When logged in, shows a wait dialog whose handler requests the ad with
     * WithdrawAdLoadListener once the dialog calls show. preloadAd is given the same 2000 as that
     * later request. When not logged in, starts login; the resulting auth event is handled by the
     * bus observer set up in initViews.
     */
    fun withdraw() {
        if (UserManager.isLoggedIn()) {
            showLoadingText(StringDecoder.decode("", ""))
            val activityHandler = object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    AdManager.getInstance().requestAd(2000, onSuccessCallback = WithdrawAdLoadListener(this@WalletActivityV2), coroutineScope = lifecycleScope)
                }
            }
            WithdrawWaitDialog().apply {
                this.activityHandler = activityHandler
            }.show(supportFragmentManager, StringDecoder.decode("", ""))
            AdManager.getInstance().preloadAd(2000)
        } else {
            WechatLogin.login(this)
        }
    }
}
