/*
 * Runs the coin wallet screen: it shows the balance, a grid of withdraw items filled from the item
 * database, and a sign-in task bar, and it routes the withdraw button through selection, coin,
 * login-day and auth checks to dialogs or ads. The balance follows WithdrawManager.coinCount
 * divided by the configured exchangeRate. Database emissions replace the adapter's items, and the
 * click handler reads the adapter's selectedIndex. Events from the application-scoped FlowBusCore,
 * along with several ad completions, call refreshTaskProgress. Ads load through AdLoader on slots
 * 2000 and 1020 and show inside flAdContainer, and every path that can withdraw ends in
 * startWithdraw.
 */
package com.b.w.mobile.ui.core.wallet

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.ActivityDWalletBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import com.b.w.mobile.ui.core.web.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import withdraw.WalletExitEvent
import withdraw.WalletItem
import withdraw.WalletItemUtils
import withdraw.WalletWidgetProvider
import withdraw.WithdrawItemData
import withdraw.WithdrawItemListener
import withdraw.WithdrawManager
import withdraw.WithdrawProgressListener
import sound.SoundPlayer
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as AppConfigManager
import app.task.reward.TaskInfo as TaskProgressEvent
import com.b.w.mobile.ui.core.wallet.WalletAuthEvents as AuthCallback
import app.login.UserManager
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import statusbar.StatusBarUtil
import ad.core.AdPresenter
import com.b.w.mobile.ui.core.wallet.AdLoadCallback
import adload.AdManager as AdLoader
import com.b.w.mobile.ui.core.wallet.WalletDialogActionListener as DialogActionListener
import wechat.login.AuthResult as AccountEvent
import account.AccountEventHandler
import com.b.w.mobile.ui.core.wallet.ClickTracker as Analytics
import app.strings.StringDecoder

/**
 * Passes itself as both constructor arguments of DWalletListAdapter and also implements
 * AuthCallback, so item choices and auth results come back to this activity.
 */
class DWalletActivity : BaseActivity(), WithdrawItemListener, AuthCallback {

    private val launcherViewModel by viewModels<LauncherViewModel>()

    /**
     * Created on first use; getViewBinding and every view access in this class share this one
     * instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityDWalletBinding.inflate(layoutInflater)
    }
    /**
     * Shared loading dialog; onAdFailed in loadRewardAd dismisses it only when it is currently
     * added, so a failure while it is not shown does nothing.
     */
    val adLoadingDialog by lazy { NoviceAdLoadingDialog() }

    /**
     * Holds the withdraw items and selectedIndex, where -1 means no item is picked;
     * onWithdrawClick and the progress dialog's listener read both.
     */
    internal val adapter by lazy { DWalletListAdapter(this, this) }

    /**
     * Stays null until initViews runs; requestPinWidget checks pin support through it.
     */
    var appWidgetManager: AppWidgetManager? = null

    override fun getPageName(): String = StringDecoder.decode("", "")


    override fun getViewBinding(): ActivityDWalletBinding = binding

    override fun getViewModel(): LauncherViewModel {
        return launcherViewModel
    }

    override fun onAuthSuccess() {
        dismissLoadingDialog()
    }

    /**
     * Clears the loading state first so the toast is not shown over a spinner.
     */
    override fun onAuthFailure() {
        dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onEmpty() {

    }

    override fun onRefresh() {

    }

    override fun initViews() {
        StatusBarUtil.setStatusBarLightMode(this, true)
        // Moves the back button below the status bar: the top margin is wallet_back_margin plus
        // the bar height, so 12px and 24px give 36px, and the left margin stays at
        // wallet_back_margin.
        val layoutParams = binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        val margin = resources.getDimension(R.dimen.wallet_back_margin).toInt()
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        layoutParams.setMargins(margin, (resources.getDimension(R.dimen.wallet_back_margin) + statusBarHeight).toInt(), 0, 0)
        appWidgetManager = AppWidgetManager.getInstance(this)
        // Preloads slot 2000, the slot that the withdraw, fallback and wait-dialog ads later load
        // from.
        AdLoader.getInstance().preloadAd(2000)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvRule.setOnClickListener {
            WebActivity.launch(this, StringDecoder.decode("", ""))
        }
        binding.tvRecord.setOnClickListener {
            startActivity(Intent(this, WithdrawRecordActivity::class.java))
        }

        // While at least CREATED, account results posted on the bus go to AccountEventHandler,
        // whose completion lambda refreshes the task bar.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                AccountEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event: AccountEvent ->
                AccountEventHandler.handleEvent(this, event) { refreshTaskProgress() }
            }

        // Every coinCount value goes through showCoinNum, which holds the write until the screen
        // is resumed.
        lifecycleScope.launchWhenCreated {
            WithdrawManager.coinCount.collect { showCoinNum(it) }
        }
        // Fills the balance at once from the current value, so the text is set before any deferred
        // write lands; 250 coins with an exchangeRate of 100 show 2.5.
        binding.tvBalance.text =
            (WithdrawManager.coinCount.value.toFloat() / AppConfigManager.getConfig().exchangeRate).toString()

        lifecycleScope.launchWhenCreated {
            WithdrawItemDB.dao().observeItems().collect { adapter.updateItems(it) }
        }

        binding.rvWithdraw.adapter = adapter
        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.rvWithdraw.addItemDecoration(SpacingItemDecoration(2, spacing, spacing, false))
        binding.ivWithdraw.setOnClickListener { onWithdrawClick() }

        // When WithdrawManager.pendingWithdrawDialog is set, the progress dialog opens right away
        // and the flag is cleared so it opens once. Otherwise a reward ad on slot 1020 is tried
        // two seconds later with no fallback.
        if (WithdrawManager.pendingWithdrawDialog) {
            showWithdrawProgressDialog()
            WithdrawManager.pendingWithdrawDialog = false
        } else {
            lifecycleScope.launch {
                delay(2000L)
                loadRewardAd(false)
            }
        }
        refreshTaskProgress()

        // Task progress events refresh the bar only while the screen is at least STARTED.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                TaskProgressEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { _: TaskProgressEvent ->
                lifecycleScope.launch { refreshTaskProgress() }
            }
    }

    /**
     * Checks run in order: an item must be selected; the auth guide, when due, goes to
     * startWithdraw on confirm whatever item is picked; then the selected item decides. Plain
     * items withdraw once coins and withdrawInfo allow it and otherwise offer an ad. Novice and
     * lucky-draw items depend on login days.
     */
    private fun onWithdrawClick() {
        if (adapter.selectedIndex == -1) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        val manager = WithdrawManager
        if (manager.needWechatAuthGuide()) {
            SoundPlayer.play(R.raw.withdraw_guide)
            val dialog = WechatEmpowerDialog()
            dialog.setOnConfirmListener {
                dialog.dismissAllowingStateLoss()
                startWithdraw()
            }
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            // Marked right after the dialog is shown, so the guide counts as shown even if the
            // user dismisses it.
            manager.markWechatAuthGuideShown()
            return
        }
        // Guards against a selectedIndex left past the end after the item list shrinks.
        if (adapter.selectedIndex >= adapter.getItems().size) {
            return
        }
        val item = adapter.getItems()[adapter.selectedIndex]
        // With 300 coins and a coinsRequired of 500, a plain item goes to the slot-2000 ad instead
        // of withdrawing.
        if (!item.isNovice && !item.isLuckyDraw) {
            if (manager.coinCount.value >= item.coinsRequired && item.withdrawInfo != null) {
                startWithdraw()
            } else {
                showAdDialog()
                AdLoader.getInstance().loadAd(2000, callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        dismissAdDialog()
                        adFlyweight.show(this@DWalletActivity, binding.flAdContainer) { refreshTaskProgress() }
                    }

                    override fun onAdFailed() {
                        dismissAdDialog()
                    }
                }, scope = lifecycleScope)
            }
            return
        }
        // At 5 or more login days, the current wallet item withdraws directly when progressCount
        // reaches requiredProgress, amount is above 0 and withdrawConfig.enabled is true. If any
        // of these fails, the lucky draw opens. At 4 days or fewer, the progress dialog opens
        // instead.
        if (manager.getLoginDays() >= 5) {
            val current = manager.getCurrentWalletItem()
            if (current != null && manager.progressCount.value >= current.requiredProgress
                && (manager.getCurrentWalletItem()?.amount ?: 0) > 0
                && manager.getCurrentWalletItem()?.withdrawConfig?.enabled == true
            ) {
                startWithdraw()
                return
            }
            LuckyDrawDialog.showDialog(supportFragmentManager, adapter.getItems()[adapter.selectedIndex])
        } else {
            showWithdrawProgressDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onWithdrawItem(withdrawItemData: WithdrawItemData) {
        val coinCount = WithdrawManager.coinCount
        if (coinCount.value >= withdrawItemData.coinsRequired && withdrawItemData.withdrawInfo != null) {
            binding.ivWithdrawTip.setImageResource(R.drawable.bg_withdraw_tip_ready)
            binding.tvWithdrawTip.text = StringDecoder.decode("", "")
            binding.tvWithdrawTip.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        } else {
            binding.ivWithdrawTip.setImageResource(R.drawable.bg_withdraw_tip_pending)
            binding.tvWithdrawTip.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            binding.tvWithdrawTip.text = StringDecoder.decode("", "") + (withdrawItemData.coinsRequired - coinCount.value) / 100f + ""
        }
        // Re-binds every row after the choice.
        adapter.notifyDataSetChanged()
        binding.layoutWithdrawTip.visible()
        binding.ivWithdraw.setImageResource(R.drawable.btn_withdraw)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
        val myProvider = ComponentName(this, WalletWidgetProvider::class.java)
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            val appWidgetManager = AppWidgetManager.getInstance(this)
            appWidgetManager.requestPinAppWidget(myProvider, null, null)
            WithdrawManager.onWidgetPinRequested()
        }
    }

    private fun showCoinNum(coinNum: Int) {
        // Suspends until RESUMED, so values collected while paused are written when the user
        // returns.
        lifecycleScope.launchWhenResumed {
            binding.tvBalance.text =
                (coinNum.toFloat() / AppConfigManager.getConfig().exchangeRate).toString()
        }
    }

    /**
     * Shows the task bar with a maximum of 7 and the sign-in day count as both progress and text,
     * so 3 days fill 3 of 7; when the feature is off, the bar is hidden. Each call replaces the
     * watch-ad click listener, which starts loadRewardAd(true) from the process-wide lifecycle
     * scope.
     */
    private fun refreshTaskProgress() {
        if (WithdrawManager.isTaskProgressEnabled()) {
            binding.layoutTask.visible()
            binding.pbTask.apply {
                max = 7
                progress = UserManager.getSignDays()
            }
            binding.tvTaskProgress.text = UserManager.getSignDays().toString()
            binding.tvWatchAd.setOnClickListener {
                val owner = ProcessLifecycleOwner.get()
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    loadRewardAd(true)
                }
            }
            return
        }
        binding.layoutTask.gone()
    }

    private fun showWithdrawProgressDialog() {

        val manager = WithdrawManager
        // The sound plays only while WithdrawManager allows it, and it is marked as played right
        // after.
        if (manager.shouldPlayProgressSound()) {
            SoundPlayer.play(R.raw.withdraw_progress)
            manager.markProgressSoundPlayed()
        }

        val dialog = DefaultWithdrawAdProgressDialog()
        dialog.arguments = Bundle().apply {
            // Passes the current item's progress info as a string argument; with no current item,
            // toString on null yields the text "null".
            putString(StringDecoder.decode("", ""), manager.getCurrentWalletItem()?.let { WalletItemUtils.getProgressInfo(it) }.toString())
        }
        dialog.progressListener = object : WithdrawProgressListener {
            // Applies the same direct-withdraw rule as onWithdrawClick. Otherwise the lucky draw
            // opens over this dialog through its childFragmentManager, for the selected item or
            // for the first item when none is picked.
            override fun onProgressComplete(walletItemData: WalletItem?) {
                val current = WithdrawManager.getCurrentWalletItem()
                if (current != null && WithdrawManager.progressCount.value >= current.requiredProgress
                    && (WithdrawManager.getCurrentWalletItem()?.amount ?: 0) > 0
                    && WithdrawManager.getCurrentWalletItem()?.withdrawConfig?.enabled == true
                ) {
                    startWithdraw()
                    return
                }
                LuckyDrawDialog.showDialog(
                    dialog.childFragmentManager,
                    adapter.getItems()[if (adapter.selectedIndex != -1) adapter.selectedIndex else 0]
                )
            }
        }
        // Closing the dialog with fewer than 5 login days opens the retention dialog in scene 2,
        // and its continue action reruns this whole method, sound check included. At 5 or more
        // days, closing does nothing further.
        dialog.closeListener = object : DialogActionListener {
            override fun onAction(activity: FragmentActivity) {
                val loginDays = WithdrawManager.getLoginDays()
                if (loginDays < 5) {
                    val retentionDialog = WechatLoginRetentionDialog().setScene(2)
                    retentionDialog.setOnContinueListener {
                        retentionDialog.dismissAllowingStateLoss()
                        showWithdrawProgressDialog()
                    }
                    retentionDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
                }
            }
        }
        dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Loads slot 1020 and preloads it again once an ad arrives, so the next request can be served.
     * When the show completion runs, allowFallback true chains showFallbackAd, which is the
     * watch-ad button path; false only refreshes the task bar, which is the automatic load from
     * initViews.
     */
    private fun loadRewardAd(allowFallback: Boolean) {
        AdLoader.getInstance().loadAd(1020, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                AdLoader.getInstance().preloadAd(1020)
                adFlyweight.show(this@DWalletActivity, binding.flAdContainer) {
                    if (allowFallback) {
                        showFallbackAd()
                    } else {
                        refreshTaskProgress()
                    }
                }
            }

            override fun onAdFailed() {
                if (adLoadingDialog.isAdded) adLoadingDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)

    }

    /**
     * Reports an event, shows the loading dialog, then loads slot 2000. On failure it closes the
     * dialog and shows a toast.
     */
    fun showFallbackAd() {
        Analytics.reportEvent(StringDecoder.decode("", ""))
        showAdDialog()
        AdLoader.getInstance().loadAd(2000, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                dismissAdDialog()
                adFlyweight.show(this@DWalletActivity, binding.flAdContainer) { refreshTaskProgress() }

            }

            override fun onAdFailed() {
                dismissAdDialog()
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        }, scope = lifecycleScope)
    }

    /**
     * If isWechatBound is true, it shows loading text and a WithdrawWaitDialog whose close action
     * reports a click and loads a slot-2000 ad; the preload of that slot starts as the dialog
     * opens. If it is false, the empower dialog's confirm only dismisses it, and the withdraw is
     * not retried here.
     */
    private fun startWithdraw() {
        Analytics.reportEvent(StringDecoder.decode("", ""))
        when (UserManager.isWechatBound()) {
            true -> {
                showLoadingText(StringDecoder.decode("", ""))
                val listener = object : DialogActionListener {
                    override fun onAction(activity: FragmentActivity) {
                        Analytics.reportClick(StringDecoder.decode("", ""))
                        AdLoader.getInstance().loadAd(2000, callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                dismissLoadingDialog()
                                adFlyweight.show(this@DWalletActivity, binding.flAdContainer) { refreshTaskProgress() }
                            }

                            override fun onAdFailed() {
                                dismissLoadingDialog()
                            }
                        }, scope = lifecycleScope)

                    }
                }
                val dialog = WithdrawWaitDialog()
                dialog.closeListener = listener
                dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
                AdLoader.getInstance().preloadAd(2000)
                return
            }
            else -> {
                val dialog = WechatEmpowerDialog()
                dialog.setOnConfirmListener { dialog.dismissAllowingStateLoss() }
                dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
                return
            }
        }
    }

    /**
     * After the default back handling, posts a WalletExitEvent with an empty string and a delay of
     * 0 to the bus. The back arrow's finish() posts nothing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val event = WalletExitEvent("")
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(WalletExitEvent::class.java.name, event, 0L)
    }

    // Members the activity's split-out handlers call.
    fun refreshCoinNum(coinNum: Int) = showCoinNum(coinNum)
    fun getAdapterOf() = adapter
    /** After the WeChat prompt: [empowered] false (declined) leaves the screen as it is, true refreshes the task progress. */
    fun setWechatEmpowered(empowered: Boolean) {
        if (empowered) refreshTaskProgress()
    }
}
