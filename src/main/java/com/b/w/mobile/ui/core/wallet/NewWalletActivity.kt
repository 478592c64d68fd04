/*
 * Shows the user's coin balance as a converted amount, a list of withdraw options, a sign-in strip
 * for one channel and an ad slot, and sends the withdraw button through authorization, ad loading
 * and dialog steps. initViews wires every view and subscribes, for the activity's lifecycle, to
 * the exchange-rate flow, the withdraw item table and two application-wide bus events. A withdraw
 * click runs through onWithdrawClickHandled to onWithdrawSuccessHandled, to handleWithdraw after
 * an ad loads, or to the lucky draw dialog, and the wait dialog shown on success can lead back to
 * handleWithdraw. These paths share the adapter's selected position and WalletManager's coin,
 * progress and ad-count state.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback as AdLoadListener
import adload.AdManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ActivityHandler
import com.b.w.mobile.ui.core.wallet.WalletVariant as AppVariant
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWalletNewBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import com.b.w.mobile.ui.core.web.WebActivity
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.b.w.mobile.ui.core.wallet.ClickTracker as EventReporter
import sound.SoundPlayer
import app.view.WindowHelper
import app.strings.StringDecoder
import app.task.reward.TaskInfo as TaskRewardEvent
import com.b.w.mobile.ui.core.wallet.WalletLoginEvents as ActivityCallback
import app.login.UserManager
import api.response.ShortcutWidgetProvider
import api.response.TaskTag
import walletdata.WalletItem
import api.response.WalletManager
import walletdata.WithdrawCallback
import api.response.WithdrawItem
import api.response.WithdrawListener
import walletdata.itemToJson
import wechat.login.WechatLogin
import wechat.login.AuthResult as WechatLoginEvent

/**
 * Implements WithdrawListener so that the list adapter, which is built with this activity, can
 * report selections and list updates back here.
 */
class NewWalletActivity : BaseActivity(), WithdrawListener, ActivityCallback {

    // Both BaseActivity and WalletLoginEvents declare onStart: the activity lifecycle one runs.
    public override fun onStart() = super<BaseActivity>.onStart()

    companion object {
        // Accessors the activity's split-out listeners call.
        fun adapterOf(activity: NewWalletActivity): WalletNewListAdapter = activity.listAdapter
        fun onCoinNumChanged(activity: NewWalletActivity, coinNum: Int) = activity.onCoinNumChanged(coinNum)
    }
    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    private val launcherViewModel by viewModels<LauncherViewModel>()

    /**
     * Inflated on first access and then reused, so getViewBinding and every view reference in
     * initViews work on the same layout instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentWalletNewBinding.inflate(layoutInflater)
    }
    /**
     * Created once. It is shown before the startup ad only on the polling path and is dismissed
     * from the loadAd callbacks.
     */
    val noviceAdDialog: NoviceAdLoadingDialog by lazy {
        NoviceAdLoadingDialog()
    }
    /**
     * Stays null until initViews runs, so requestPinWidget called earlier sees a null safe call,
     * which is not equal to true, and does nothing.
     */
    var appWidgetManager: AppWidgetManager? = null

    /**
     * Internal so the companion's adapterOf can hand it to listeners outside this class.
     */
    internal val listAdapter: WalletNewListAdapter by lazy {
        WalletNewListAdapter(this, this)
    }

    override fun getViewModel(): LauncherViewModel {
        return launcherViewModel
    }

    override fun getViewBinding(): FragmentWalletNewBinding {
        return binding
    }

    override fun initViews() {
        WindowHelper.setFullscreen(this, true)

        // Push the back button below the status bar
        (binding.backButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Fullscreen mode draws content under the status bar, so the top margin adds the
            // status bar height to the normal margin. For example, a 16px margin and a 72px status
            // bar give a top margin of 88px, while the left margin stays at 16px.
            setMargins(
                resources.getDimension(R.dimen.back_button_margin).toInt(),
                (resources.getDimension(R.dimen.back_button_margin) + WindowHelper.getStatusBarHeight(this@NewWalletActivity)).toInt(),
                0,
                0
            )
        }

        appWidgetManager = AppWidgetManager.getInstance(this)

        // Warms ad slot 2000, the slot that the withdraw click and the wait dialog load later.
        AdManager.getInstance().preloadAd(2000)

        binding.backButton.setOnClickListener {
            onBackClickHandled(this)
        }

        binding.ruleButton.setOnClickListener {
            WebActivity.launch(
                this, StringDecoder.decode("", "")
            )
        }

        binding.recordButton.setOnClickListener {
            startActivity(Intent(this, WithdrawRecordActivity::class.java))
        }

        // The sign-in strip appears for only one channel and is hidden for all others. The
        // progress bar's max of 7 means a day count above 7 is clamped to a full bar, while the
        // text still shows the raw number.
        when(AppVariant.getChannel()){
            StringDecoder.decode("", "")->{
                binding.signInLayout.visible()
                binding.signInProgress.apply {
                    max = 7
                    progress = UserManager.getSignInDays()
                }
                binding.signInDaysText.text = UserManager.getSignInDays().toString()
                binding.signInButton.setOnClickListener {
                    // The click only re-reads the day count and refreshes the views. It reads on
                    // IO in the process-wide scope and switches to Main before touching the views.
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                        val days = UserManager.getSignInDays()
                        withContext(Dispatchers.Main) {
                            binding.signInProgress.progress = days
                            binding.signInDaysText.text = days.toString()
                        }
                    }
                }
            }
            else->binding.signInLayout.gone()
        }

        // Login results are handled from CREATED onward on the main thread. Only one product type
        // passes a callback, which redraws the list after login.
        core().observeEvent(
            this, WechatLoginEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { event: WechatLoginEvent ->
            when(AppVariant.getProductType()){
                StringDecoder.decode("", "")-> WechatLogin.handleLoginEvent(this@NewWalletActivity, event){
                    listAdapter.notifyDataSetChanged()
                }
                else-> WechatLogin.handleLoginEvent(this@NewWalletActivity, event, null)
            }
        }

        // The amount is coins divided by the configured coin rate. For example, 3000 coins at a
        // rate of 10000 shows 0.3.
        lifecycleScope.launchWhenCreated {
            WalletManager.exchangeRate.collect {
                binding.amountText.text = (it.toFloat() / ConfigManager.getAppConfig().getCoinRate()).toString()
            }
        }

        // Writes the current value at once, so the text does not wait for the collector above to
        // run.
        binding.amountText.text = (WalletManager.exchangeRate.value.toFloat() / ConfigManager.getAppConfig().getCoinRate()).toString()

        // Any change to the withdraw item table triggers only a full redraw of the list. The
        // adapter supplies the items itself.
        lifecycleScope.launchWhenCreated {
            WithdrawItemDB.getDao()
                .getAllItems()
                .collect { listAdapter.notifyDataSetChanged() }
        }

        binding.withdrawList.apply {
            adapter = listAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    2, resources.getDimension(
                        R.dimen.withdraw_item_spacing
                    ).toInt(),
                    resources.getDimension(
                        R.dimen.withdraw_item_spacing
                    ).toInt(), false
                )
            )
        }

        binding.withdrawButton.setOnClickListener {
            onWithdrawClickHandled(this)
        }

        // Startup ad: when not polling, it waits 1s and loads with the dismiss flag set. When
        // polling, product types other than one show the novice dialog first and load with the
        // flag, so the dialog closes once the ad shows. The remaining type waits 2s and loads
        // without the flag. Polling is then turned off, so later visits take the first branch.
        lifecycleScope.launch {
            if (!WalletManager.shouldPoll()){
                delay(1000)
                loadAd(true)
            }else{
                if(AppVariant.getProductType()!=StringDecoder.decode("", "")){
                    noviceAdDialog.let {
                        it.show(supportFragmentManager, StringDecoder.decode("", ""))
                    }
                    delay(1000)
                    loadAd(true)
                }else{
                    delay(2000)
                    loadAd(false)
                }
                WalletManager.disablePolling()
            }
        }

        // Reward events are handled only from STARTED onward. Each one recomputes the amount from
        // the current exchange-rate value.
        core().observeEvent(
            this, TaskRewardEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { _: TaskRewardEvent ->
            lifecycleScope.launch {
                binding.amountText.text = (WalletManager.exchangeRate.value.toFloat() / ConfigManager.getAppConfig().getCoinRate()).toString()
            }
        }

    }

    /**
     * The tip is hidden only when the balance covers requiredCoins and flag is non-null. For
     * example, a balance of 500 hides it for an item needing 300 but shows it for one needing 800.
     * The redraw then reflects the new selection.
     */
    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {
        if (WalletManager.exchangeRate.value >= withdrawItemData.requiredCoins && withdrawItemData.flag != null) {
            binding.withdrawTip.gone()
        } else {
            binding.withdrawTip.visible()
        }
        listAdapter.notifyDataSetChanged()
    }

    override fun onSuccess() {
        dismissLoadingDialog()
    }

    /**
     * Failure also closes the loading dialog before showing the toast.
     */
    override fun onFailure() {
        dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onCancel() {}

    /**
     * requestPinAppWidget needs API 26. Payment is enabled only on launchers that report pin
     * support, and it is enabled right after the request is sent, without waiting for the user's
     * answer.
     */
    @RequiresApi(26)
    fun requestPinWidget() {
        val provider = ComponentName(
            this, ShortcutWidgetProvider::class.java
        )

        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(this)
                .requestPinAppWidget(provider, null, null)
            WalletManager.enablePayment()
        }
    }

    override fun onListUpdated() {}

    /**
     * The update is deferred until the activity is resumed. It uses the coinNum passed in, not the
     * exchange-rate flow.
     */
    fun onCoinNumChanged(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            binding.amountText.text = (coinNum.toFloat() / ConfigManager.getAppConfig().getCoinRate()).toString()
        }
    }

    /**
     * Loads ad slot 1020 into adContainer and queues the next 1020 ad as soon as one arrives. The
     * novice dialog is dismissed after showing only when flag is true, but on failure it is always
     * dismissed.
     */
    private fun loadAd(flag:Boolean){
        AdManager.getInstance().loadAd(1020, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                AdManager.getInstance().preloadAd(1020)
                val activity = this@NewWalletActivity
                val layout = activity.binding.adContainer
                adFlyweight.show(activity, layout) {
                    if (flag) activity.noviceAdDialog.dismissAllowingStateLoss()
                }
            }

            override fun onAdFailed() {
                noviceAdDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    /**
     * The tip sound plays at most once, because the tip is disabled right after it plays. When the
     * primary config is null, the safe call yields null and toString passes the text "null" as the
     * argument.
     */
    private fun handleWithdraw(){
        if(WalletManager.isTipEnabled()){
            SoundPlayer.play(R.raw.withdraw_tip)
            WalletManager.disableTip()
        }
        AppVariant.createWithdrawDialog().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode("", ""), WalletManager.getPrimaryConfig()?.itemToJson().toString())
            }
            setCallback(object : WithdrawCallback {
                override fun onWithdraw(walletItemData: WalletItem?) {
                    // Withdraw directly when the primary config is reached and still allows it
                    val config = WalletManager.getPrimaryConfig()
                    // A direct withdrawal needs all three conditions: unlock progress at least the
                    // config's coin, remain above zero and canWithdraw true. For example, with
                    // coin 100, progress 120 and remain 1, the lucky draw is skipped.
                    if (config != null && WalletManager.unlockProgress.value >= config.coin
                        && (WalletManager.getPrimaryConfig()?.remain ?: 0) > 0
                        && WalletManager.getPrimaryConfig()?.withdrawState?.canWithdraw == true
                    ) {
                        onWithdrawSuccessHandled()
                        return
                    }
                    // Otherwise the lucky draw opens in the withdraw dialog's own child fragment
                    // manager, for the item currently selected in the adapter.
                    LuckyDrawDialog.show(childFragmentManager,
                        listAdapter.getItems()[listAdapter.selectedPosition]
                    )
                }
            })
            // When the withdraw dialog closes, another 1020 ad is loaded only while the ad count
            // is below 5.
            setDismissCallback(object :ActivityHandler{
                override fun show(activity: FragmentActivity) {
                    if(WalletManager.getAdCount()<5){
                        this@NewWalletActivity.loadAd(false)
                    }
                }
            })
        }.also {
            it.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    private fun onBackClickHandled(activity: NewWalletActivity) {
        activity.finish()
    }

    /**
     * The empower dialog takes priority and is then marked as shown, so the next click moves on to
     * the item branches. A selected position outside the list does nothing. Regular items withdraw
     * at once when the coins and flag allow it, and otherwise need an ad from slot 2000 before
     * handleWithdraw; a failed ad only closes the loading dialog.
     */
    private fun onWithdrawClickHandled(activity: NewWalletActivity) {
        if (WalletManager.needShowEmpower()) {
            SoundPlayer.play(R.raw.wechat_empower)
            val dialog = WechatEmpowerDialog()
            dialog.setOnEmpowerListener { dialog.dismiss() }
            dialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
            WalletManager.markEmpowerShown()
        } else if (activity.listAdapter.selectedPosition < activity.listAdapter.getItems().size) {
            val item = activity.listAdapter.getItems()[activity.listAdapter.selectedPosition]
            if (!item.isNovice && !item.isLuckyDraw) {
                if (WalletManager.exchangeRate.value >= item.requiredCoins && item.flag != null) {
                    activity.onWithdrawSuccessHandled()
                } else {
                    activity.showLoading()
                    AdManager.getInstance().loadAd(2000, listener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            activity.dismissLoadingDialog()
                            activity.handleWithdraw()
                        }

                        override fun onAdFailed() {
                            activity.dismissLoadingDialog()
                        }
                    }, scope = activity.lifecycleScope)
                }
            } else if (WalletManager.getAdCount() >= 5) {
                val config = WalletManager.getPrimaryConfig()
                if (config != null && WalletManager.unlockProgress.value >= config.coin
                    && (WalletManager.getPrimaryConfig()?.remain ?: 0) > 0
                    && WalletManager.getPrimaryConfig()?.withdrawState?.canWithdraw == true
                ) {
                    activity.onWithdrawSuccessHandled()
                    return
                }
                LuckyDrawDialog.show(activity.supportFragmentManager,
                    activity.listAdapter.getItems()[activity.listAdapter.selectedPosition]
                )
            } else {
                activity.handleWithdraw()
            }
        }
    }

    /**
     * Reports the event first. Without WeChat authorization it shows the empower dialog without
     * marking it shown, so the prompt can appear again. With authorization, the wait dialog's
     * handler loads ad 2000 and then reopens handleWithdraw, and the preload below gives that load
     * a warm slot.
     */
    private fun onWithdrawSuccessHandled() {
        EventReporter.onEvent(StringDecoder.decode("", ""))
        if (UserManager.isWechatAuthorized()) {
            Toaster.showToast(StringDecoder.decode("", ""))
            val handler = object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    EventReporter.onClickEvent(StringDecoder.decode("", ""))
                    AdManager.getInstance().loadAd(2000, listener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            handleWithdraw()
                        }

                        override fun onAdFailed() {}
                    }, scope = this@NewWalletActivity.lifecycleScope)
                }
            }
            val dialog: BaseDialog<*> = WithdrawWaitDialog.newInstance()
            dialog.activityHandler = handler
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            AdManager.getInstance().preloadAd(2000)
        } else {
            val dialog = WechatEmpowerDialog()
            dialog.setOnEmpowerListener { dialog.dismiss() }
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /**
     * The bus view model is application-scoped, so events posted by other screens reach the
     * observers registered in initViews.
     */
    private fun core() = ApplicationScopeViewModelProvider
        .getApplicationScopeViewModel(FlowBusCore::class.java)

    /**
     * A TaskTag event is posted to the application bus after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        core().postEvent(
            TaskTag::class.java.name, TaskTag(""), 0L
        )
    }

    /** The widget-pin handler's name for [requestPinWidget]. */
    fun requestWidgetPin() = requestPinWidget()
}
