/*
 * Full-screen wallet dialog that shows the coin balance, a list of withdraw options read from
 * WithdrawItemDB, a day-count progress bar and a draw button. initViews wires it all up. It
 * collects WalletManager.exchangeRate for the coin animation, feeds the DAO's item flow into
 * DWalletListAdapter, and observes AuthResult and TaskInfo events on FlowBusCore. Depending on
 * WalletManager state and the selected item, the draw button leads to a login prompt, a rewarded
 * ad, claimReward, DefaultWithdrawAdProgressDialog or LuckyDrawDialog. Most paths go through
 * AdManager.loadAd, and its listener callbacks drive what happens next: refreshing the progress
 * bar, pinning the widget, animating coins or dismissing the wallet.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.PresentedAdListener as AdListener
import ad.core.AdPresenter
import adload.AdLoadCallback as AdCallback
import adload.AdManager
import api.response.ShortcutWidgetProvider
import api.response.WalletItem
import api.response.WalletListener
import api.response.WalletManager
import api.response.WithdrawItem
import api.response.WithdrawListener
import api.response.itemToJson
import wechat.login.AuthResult
import wechat.login.WechatLogin
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ConfigManager
import app.lifecycle2.ActivityHandler
import app.lifecycle2.LifecycleScopes
import com.b.w.mobile.ui.core.wallet.ClickTracker as EventLogger
import com.b.w.mobile.ui.core.wallet.WalletRefreshListener as RefreshListener
import app.login.UserManager
import sound.SoundPlayer
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import app.util3.windowFocusChanges
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWalletDBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DWalletFragment : BaseDialog<FragmentWalletDBinding>(), WithdrawListener, RefreshListener {


    /**
     * Assigned in initViews and read only by requestPinWidget's support check; while it is still
     * null that check compares null to true, so no pin request is made.
     */
    private var appWidgetManager: AppWidgetManager? = null

    /**
     * A single lazily created instance that setLoadingShown shows and dismisses each time, so
     * every ad load reuses the same dialog object.
     */
    val loadingDialog: NoviceAdLoadingDialog by lazy {
        NoviceAdLoadingDialog()
    }

    /**
     * Created on first access with requireActivity(), so it must not be touched before the
     * fragment is attached; the fragment passes itself as the adapter's second argument.
     */
    internal val adapter by lazy { DWalletListAdapter(requireActivity(), this) }

    companion object {
        // Accessors the fragment's split-out listeners call.
        fun bindingOf(fragment: DWalletFragment): FragmentWalletDBinding = fragment.binding
        fun adapterOf(fragment: DWalletFragment): DWalletListAdapter = fragment.adapter
        fun refreshAfterReward(fragment: DWalletFragment) = fragment.refreshProgressBar()
        fun setLoadingShown(fragment: DWalletFragment, showLoading: Boolean) = fragment.setLoadingShown(showLoading)
        /** Coin animation for a completed task's reward. */
        fun areaOfCircle(fragment: DWalletFragment, coinNum: Int) = fragment.animateCoins(coinNum)
    }

    fun onDismissed() {
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * These overrides are read by BaseDialog: no dimming behind the window, and MATCH_PARENT for
     * both sides so the wallet fills the screen.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())

        lifecycleScope.launch {
            // Re-applies a transparent status bar on every focus change of the ad container's
            // window; hasFocus is not checked, so both gaining and losing focus trigger it.
            binding.adContainer?.let { view ->
                view.windowFocusChanges()?.collect { hasFocus ->
                    activity?.window?.setStatusBarColor(Color.TRANSPARENT)
                }
            }
        }

        // Issued once at view setup, before any of the loadAd(2000) calls in the click paths below
        // run.
        AdManager.instance.requestAd(2000)

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.ruleButton.setOnClickListener {
            WebActivity.launch(
                requireActivity(),
                StringDecoder.decode("", "")
            )
        }
        binding.withdrawRecordButton.setOnClickListener {
            startActivity(
                Intent(requireActivity(), WithdrawRecordActivity::class.java)
            )
        }
        // Receives AuthResult events posted under that class name and hands each one to
        // WechatLogin.handleAuthResult with a WalletActionListener bound to this fragment; this is
        // where the login started by claimReward's WechatEmpowerDialog comes back.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            AuthResult::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { authResult: AuthResult ->
            WechatLogin.handleAuthResult(
                requireActivity() as BaseActivity,
                authResult,
                WalletActionListener(this)
            )
        }

        // ========== 观察金币值变化（动画展示） ==========
        lifecycleScope.launchWhenCreated {
            // The collector only triggers the coin animation; balanceText below is set once from
            // the current value and not rewritten here.
            WalletManager.exchangeRate.collect { newValue ->
                animateCoins(newValue)
            }
        }

        // Coins divided by the configured coin rate; for example, 2500 coins with a coinRate of
        // 100 would show "25.0".
        binding.balanceText.text =
            (WalletManager.exchangeRate.value.toFloat() / ConfigManager.appConfig.coinRate).toString()

        lifecycleScope.launchWhenCreated {
            // Every DAO emission rebuilds the list. Novice items are dropped, and the rest are
            // ordered by goldNeeded descending with ties broken by infoType descending, so items
            // needing 1000 and 500 show in that order.
            WithdrawItemDB.dao.observeAll().collect { items ->
                val sortedList = items.filter { !it.novice }.sortedWith(
                    compareByDescending<WithdrawItem> { it.goldNeeded }
                        .thenByDescending { it.infoType }
                )
                // The diff is computed against the adapter's current items before updateItems
                // replaces them, so the dispatched changes describe the move from the old list to
                // sortedList.
                DiffUtil.calculateDiff(WithdrawItemDiffCallback(adapter.getItems(), sortedList,true))
                    .dispatchUpdatesTo(adapter)
                adapter.updateItems(sortedList, true)
            }
        }
        binding.recyclerView.adapter = adapter
        val  spacing = resources.getDimension(R.dimen.AAaaa530aa1).toInt()
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(2, spacing, spacing, false)
        )

        binding.drawButton.setOnClickListener {
            // -1 means no item is selected, and the click then ends with a toast.
            val selectedIndex = adapter.selectedPosition
            if (selectedIndex == -1) {
                Toaster.showToast(StringDecoder.decode("", ""))
                return@setOnClickListener
            }

            // While auto-withdraw is enabled, the click only opens the empower dialog, whose
            // button leads to the withdraw progress dialog. The flag is cleared at once, before
            // the user answers, so the next click takes the else path.
            val hasPayment = WalletManager.isAutoWithdrawEnabled
            if (hasPayment) {
                SoundPlayer.play(R.raw.Abbb5896bbA)

                WechatEmpowerDialog().let { dialog ->
                    dialog.setEmpowerListener(object : EmpowerListener {
                        override fun onWechatBtClick() {
                            showWithdrawProgressDialog()
                        }
                    })
                    dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                }
                WalletManager.disableAutoWithdraw()
            }else{
                // The range check guards against a selection left over from a longer list after
                // the DAO flow shrank it.
                if (selectedIndex < adapter.getItems().size) {
                    adapter.getItems()[selectedIndex].run {
                        // An unclaimed item claims directly when the balance covers goldNeeded and
                        // flag is set; otherwise a rewarded ad is shown whose price report goes
                        // through RewardAdListener. Both cases stop at return@run.
                        if (!this.claimed&&!this.novice) {
                            if (WalletManager.exchangeRate.value >= this.goldNeeded && this.flag != null) {
                                claimReward()
                            } else {
                                dismissActivityDialog()
                                AdManager.instance.loadAd(2000, callback = object : AdCallback {
                                    override fun onAdLoaded(ad: AdPresenter) {
                                        notifyActivityDismiss()
                                        ad.show(requireActivity(), binding.adContainer,object :AdListener{
                                            override fun onAdPresented() {

                                            }

                                            override fun onAdDismissed() {
                                                setLoadingShown(true)
                                            }

                                            // The reward video's reward: report the task (RewardAdListener), then go on
                                            override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                                RewardAdListener(this@DWalletFragment).onAdPriceReported(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
                                                onAdDismissed()
                                            }
                                        }
                                        )
                                    }

                                    override fun onAdFailed() {
                                        notifyActivityDismiss()
                                    }
                                }, scope = lifecycleScope)
                            }
                            return@run
                        } else {
                            // Claimed items go to the progress dialog while fewer than 5
                            // withdrawals have been made; from the fifth on they fall through to
                            // the primaryConfig check.
                            if (WalletManager.getWithdrawCount() < 5) {
                                showWithdrawProgressDialog()
                                return@run
                            }
                        }
                        // All four parts must hold: a config exists, coinBalance reaches its coin
                        // value (null counts as 0), remainCount is above 0, and
                        // additional.canWithDraw is true (null counts as false). Elvis binds
                        // tighter than >=, so each default applies to the config value alone.
                        if (WalletManager.primaryConfig!= null&&  WalletManager.coinBalance.value>=WalletManager.primaryConfig?.coin ?:0&&WalletManager.primaryConfig?.remainCount ?:0 >0&&WalletManager.primaryConfig?.additional?.canWithDraw ?:false){
                            claimReward()
                            return@run
                        }
                        // Reached only when neither the progress dialog nor claimReward ran.
                        LuckyDrawDialog.show(requireActivity().supportFragmentManager, adapter.getItems()[selectedIndex])
                    }
                }
                return@setOnClickListener
            }
        }
        // walletReady is a one-shot flag: when set, the progress dialog opens and the flag is
        // cleared. Otherwise an ad is loaded after 2 seconds without the loading dialog.
        if (WalletManager.walletReady){
            showWithdrawProgressDialog()
            WalletManager.walletReady = false
        }else{
            lifecycleScope.launch {
                delay(2000)
                setLoadingShown(false)
            }
        }
        // Draws the progress section once at setup; it is drawn again after each loading ad is
        // dismissed and through the companion's refreshAfterReward.
        refreshProgressBar()

        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            TaskInfo::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { item: TaskInfo ->
            lifecycleScope.launch {
                // Only tasks whose action equals the decoded string update the hint text; every
                // other TaskInfo is ignored.
                if (item.action == StringDecoder.decode("", "")) showHintText(item.description)
            }
        }
    }

    /**
     * requestPinAppWidget exists only from API 26, and both callers check SDK_INT >= O before
     * calling.
     */
    @RequiresApi(26)
    fun requestPinWidget() {
        val cn = ComponentName(requireActivity(), ShortcutWidgetProvider::class.java)
        // enablePayment runs as soon as the pin request is made; it does not wait for the user's
        // answer and ignores the returned boolean. When pinning is unsupported, neither call
        // happens.
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(requireActivity()).requestPinAppWidget(
                cn, null, null
            )
            WalletManager.enablePayment()
        }
    }

    override fun onRefreshed() {
        notifyActivityHide()
    }

    override fun onRefreshFailed() {
        notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onDataRefreshed() {
    }


    /**
     * Called with the chosen item. The ready test is the same as the draw button's: balance at
     * least goldNeeded and flag not null. Otherwise the shortfall is shown in hundredths, so
     * needing 3000 with 1200 gives 18.0.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        if ((WalletManager.exchangeRate.value >= withdrawItemData.goldNeeded && withdrawItemData.flag != null)) {
            binding.statusIcon.setImageResource(R.drawable.F2hhh974hFh)
            binding.statusText.text = StringDecoder.decode("", "")
            binding.statusText.setTextColor(WalletColors.get(requireContext(), R.color.wallet_status_ready))
        } else {
            binding.statusIcon.setImageResource(R.drawable.F1llFl394ll)
            binding.statusText.setTextColor(WalletColors.get(requireContext(), R.color.wallet_status_short))
            binding.statusText.text =
                StringDecoder.decode("", "")+"${(withdrawItemData.goldNeeded-WalletManager.exchangeRate.value)/100.0f}"+""
        }
        // Redraws every row so the adapter can show the new selection.
        adapter.notifyDataSetChanged()
        binding.statusContainer.visible()
        binding.drawButton.setImageResource(R.drawable.D299yyDyy1y)
    }

    private fun animateCoins(count: Int) {
        // launchWhenResumed holds the animation until the fragment is resumed, so a value that
        // arrives while paused plays when the wallet comes back.
        lifecycleScope.launchWhenResumed { animateCoinEffect(count, binding.coinEffect) }
    }

    internal fun refreshProgressBar() {
        // Inside run, isNotificationEnabled is WalletManager's; when it is false the whole
        // progress section is hidden.
        WalletManager.run {
            if (isNotificationEnabled) {
                binding.progressContainer.visible()
                val config = binding.progressBar.apply {
                    // The bar covers 7 days and its progress is UserManager.dayCount, so day 3
                    // fills 3 of 7.
                    max = 7
                }
                val userConfig = UserManager
                config.progress = userConfig.dayCount
                binding.levelText.text = "${userConfig.dayCount}"
                // Each call replaces the previous listener, so repeated refreshes never stack
                // click handlers.
                binding.coinCollectButton.setOnClickListener {
                    val owner = ProcessLifecycleOwner.get()
                    val scope = lifecycleScope   // taken while the wallet shows: a removed fragment gets a new lifecycle
                    // The DAO query runs on Dispatchers.IO in a scope built from
                    // ProcessLifecycleOwner. The dialog is then shown through the captured
                    // fragment scope, which runs on the main thread.
                    LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                        val item = WithdrawItemDB.dao.getNextUnclaimedOrFirstByProgress(UserManager.dayCount)
                        if (item != null) {
                            scope.launch {
                                // An item that can be paid out opens the lucky draw; otherwise the
                                // item dialog shows what it needs.
                                if (WalletManager.exchangeRate.value >= item.goldNeeded && item.flag != null) {
                                    LuckyDrawDialog.show(childFragmentManager, item)
                                } else {
                                    WithdrawItemDialog.show(childFragmentManager, item)
                                }
                            }
                        }
                    }
                }
            } else {
                binding.progressContainer.gone()
            }
        }
    }

    private fun showWithdrawProgressDialog() {
        WalletManager.run {
            // The tip sound plays once; disableTip clears the flag so later calls skip it.
            if (isTipEnabled) {
                SoundPlayer.play(R.raw.AA5lllll766)
                disableTip()
            }

            DefaultWithdrawAdProgressDialog().also { dialog ->
                dialog.arguments = Bundle().apply {
                    // If primaryConfig is null, the safe call gives null and toString() turns it
                    // into the text "null", so the argument is always a non-null string.
                    putString(
                        StringDecoder.decode("", ""),
                        WalletManager.primaryConfig?.itemToJson().toString()
                    )
                }
                dialog.walletListener = object : WalletListener {
                    override fun onWalletItem(walletItemData: WalletItem?) {
                        // Uses the same four-part primaryConfig test as the draw button before
                        // falling back to the lucky draw.
                        if (WalletManager.primaryConfig != null && WalletManager.coinBalance.value >= WalletManager.primaryConfig?.coin ?: 0 && WalletManager.primaryConfig?.remainCount ?: 0 > 0 && WalletManager.primaryConfig?.additional?.canWithDraw ?: false) {
                            claimReward()
                            return
                        }
                        // A missing selection (-1) falls back to index 0, the first item.
                        LuckyDrawDialog.show(dialog.childFragmentManager, adapter.getItems()[adapter.selectedPosition.run {
                            when (this) {
                                -1 -> 0
                                else -> this
                            }
                        }])
                    }
                }
                // When the progress dialog calls show, it is dismissed and loadAdWithFallback
                // takes over.
                dialog.activityHandler = object : ActivityHandler {
                    override fun show(activity: FragmentActivity) {
                        dialog.dismissAllowingStateLoss()
                        loadAdWithFallback()
                    }
                }
                dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            }
        }
    }

    internal fun setLoadingShown(
        showLoading: Boolean,
    ) {
        // Loads an ad with 1020 and, once one arrives, requests another with the same number. The
        // loading dialog appears only when showLoading is true and the ad has been presented. It
        // is dismissed after the ad closes, which also refreshes the progress bar, or when loading
        // fails.
        AdManager.instance.loadAd(1020, callback = object : AdCallback {
            override fun onAdLoaded(ad: AdPresenter) {

                AdManager.instance.requestAd(1020)
                val activity = requireActivity()
                 ad.show(activity, binding.adContainer,object : AdListener {
                     override fun onAdPresented() {
                         if (showLoading){
                             loadingDialog.show(childFragmentManager, StringDecoder.decode("", ""))
                         }
                     }

                     override fun onAdDismissed() {
                         loadingDialog.dismissAllowingStateLoss()
                         refreshProgressBar()
                     }
                 })
            }

            override fun onAdFailed() {
                loadingDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    /**
     * A loaded ad first calls notifyActivityDismiss, and closing it calls notifyActivityDismiss
     * again, pins the widget on O and later, then dismisses the whole wallet. A failed load shows
     * a toast and leaves the wallet open.
     */
    fun loadAdWithFallback() {
        EventLogger.logClick(StringDecoder.decode("", ""))
        dismissActivityDialog()
        AdManager.instance.loadAd(2000, callback = object : AdCallback {
            override fun onAdLoaded(ad: AdPresenter) {
                requireActivity().also { activity->
                    notifyActivityDismiss()
                    ad.show(activity, binding.adContainer,object :AdListener{
                        override fun onAdPresented() {

                        }

                        override fun onAdDismissed() {
                            notifyActivityDismiss()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                requestPinWidget()
                            }
                            dismiss()
                        }

                    })
                }
            }

            override fun onAdFailed() {
                notifyActivityDismiss()
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        }, scope = lifecycleScope)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWalletDBinding {
        // attachToParent is false because the dialog adds the inflated root to its window itself.
        return FragmentWalletDBinding.inflate(inflater, container, false)
    }

    /**
     * A logged-in user gets a hint and a WithdrawWaitDialog whose handler loads the withdraw ad.
     * Its price report goes through DWalletWithdrawAdListener and then into onAdDismissed, which
     * pins the widget, runs animateCoins(0), calls notifyActivityHide and hides the status row. A
     * logged-out user gets the empower dialog instead, which starts WeChat auth.
     */
    private fun claimReward() {
        EventLogger.logClick(StringDecoder.decode("", ""))
        if (UserManager.isLoggedIn()) {
            showHintText(StringDecoder.decode("", ""))
            val observer = object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    EventLogger.logEvent(StringDecoder.decode("", ""))
                    AdManager.instance.loadAd(2000, callback = object : AdCallback {
                        override fun onAdLoaded(ad: AdPresenter) {
                            notifyActivityDismiss()
                            ad.show(requireActivity(), binding.adContainer,object :AdListener{
                                override fun onAdPresented() {

                                }

                                override fun onAdDismissed() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        requestPinWidget()
                                    }
                                    animateCoins(0)
                                    notifyActivityHide()
                                    binding.statusContainer.gone()

                                }

                                // The reward video's reward: the withdraw itself (DWalletWithdrawAdListener), then go on
                                override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                    DWalletWithdrawAdListener(this@DWalletFragment).onAdPriceReported(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
                                    onAdDismissed()
                                }
                            }
                            )
                        }

                        override fun onAdFailed() {
                            notifyActivityDismiss()
                        }
                    }, scope = lifecycleScope)
                }
            }

            WithdrawWaitDialog().apply {
                activityHandler = observer
                show(this@DWalletFragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            }

            // Requested after the wait dialog is shown, before its handler issues the matching
            // loadAd(2000).
            AdManager.instance.requestAd(2000)

        } else {
            WechatEmpowerDialog().let { dialog ->
                dialog.setEmpowerListener(object : EmpowerListener {
                    override fun onWechatBtClick() {
                        dialog.launchWechatAuth()
                    }
                })
                dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            }
        }
    }
}
